/*
 * Inflates the login dialog and wires its two buttons. Both buttons dismiss the dialog. Login also
 * calls the listener given to setOnClickListener, if there is one.
 */
package com.zennotec.zennotec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zennotec.zennotec.R;

/**
 * The login prompt. Login closes the dialog and tells the listener, which
 * opens LoginActivity; Cancel only closes it, since callers make the dialog not cancelable.
 */
public class LoginDialogFragment extends DialogFragment {

    /**
     * Stays null until setOnClickListener is called; Login then only dismisses.
     */
    private onClickListener onClickListener;

    public interface onClickListener {
        void onClick();
    }

    public void setOnClickListener(LoginDialogFragment.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_dialog, container, false);
        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is requested before the callback, so whatever the listener starts opens
                // while this dialog is closing.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not called here, so a caller learns nothing when Cancel is
                // tapped.
                dismiss();
            }
        });
        return view;
    }
}
