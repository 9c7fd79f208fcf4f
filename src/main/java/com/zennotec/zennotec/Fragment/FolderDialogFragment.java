/*
 * Shows three ripple rows (edit, quit and open) for a folder. Each row calls the matching Listener
 * method once its ripple finishes, then closes the dialog. The host must call setListener before a
 * row is tapped.
 */
package com.zennotec.zennotec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.andexert.library.RippleView;
import com.zennotec.zennotec.R;

public class FolderDialogFragment extends DialogFragment {
    private RippleView edit,quit,open;
    private Listener listener;
    /**
     * The listener is kept only in this field, not in the arguments, so it has to be set on each
     * new instance before it is shown.
     */
    public void setListener(Listener listener) {
        this.listener=listener;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LinearLayout linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_folder_dialog,container,false);
        edit=linearLayout.findViewById(R.id.edit);
        quit=linearLayout.findViewById(R.id.quit);
        open=linearLayout.findViewById(R.id.open);
        if (getDialog() != null && getDialog().getWindow()!=null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }
        // The callback runs only after the ripple animation completes, and dismiss follows it, so
        // the host acts before the dialog closes.
        edit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.edit();
                dismiss();
            }
        });
        quit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.quit();
                dismiss();
            }
        });
        open.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.open();
                dismiss();
            }
        });
        return linearLayout;
    }

    /**
     * Implemented by the host; the dialog makes exactly one of these calls per tap.
     */
    public interface Listener{
         void edit();
         void quit();
         void open();
    }
}
