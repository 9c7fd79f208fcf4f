/*
 * Shows the actions for one calendar day of a challenge, plus one line picked at random from a
 * fixed list of habit sayings. The complete, missed, remove and note rows each pass the tap to a
 * listener the host supplies, then close the dialog. The "books" view reads the challenge from the
 * database off the main thread and opens FailedDialogBox with that challenge's text and counts.
 * The host must set the listener and put "challenge_id" in the arguments before showing. onAttach
 * keeps the activity whose fragment manager shows the second dialog.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.andexert.library.RippleView;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DateDialogFragment extends DialogFragment {

    /**
     * Read from the "challenge_id" argument in onCreateView, with 0 when the key is missing; that
     * value goes to getChallengeById and into FailedDialogBox's arguments.
     */
    private int challenge_id;
    /**
     * initView fills complete, missed, remove and note from the inflated layout; each gets a
     * ripple listener in onCreateView.
     */
    private RippleView complete,frequency,missed,remove,note;
    private LinearLayout linearLayout;
    private CalenderDateModel calenderDateModel;
    private OnClickListener onClickListener;
    /**
     * Set in onAttach and used to reach the support fragment manager that shows FailedDialogBox.
     */
    private FragmentActivity fragmentActivity;
    private final ChallengeDatabase challengeDatabase=ChallengeDatabase.getInstance(fragmentActivity);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        fragmentActivity= (FragmentActivity) context;
    }

    /**
     * Call this before the dialog is shown. The listener is held only in this field and is not put
     * in the arguments, so a re-created dialog closes itself.
     */
    public void setOnClickListener(DateDialogFragment.OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; data
     * goes in through arguments and the setter instead.
     */
    public DateDialogFragment(){
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog window supplies the parent; the root is kept in
        // a field so initView can look up child views.
        linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_date_dialog,container,false);
        // Re-created after a configuration change, the dialog has lost the host's listener, so it
        // closes; the day is opened again from the calendar.
        if (onClickListener == null) {
            dismiss();
        }
        // Must run after inflation, since it searches linearLayout for the ripple views.
        initView();

        Bundle bundle=getArguments();
        if (bundle!=null){
            challenge_id=bundle.getInt("challenge_id",0);
        }
        // A fresh list of 37 entries is built on each view creation, so the size passed to nextInt
        // is never zero.
        List<String> strings=setDataOnLearnContainer();
        // nextInt(37) gives an index from 0 to 36, so the saying can differ each time the dialog
        // opens.
        int index=new Random().nextInt(strings.size());
        TextView learning= linearLayout.findViewById(R.id.learning);
        learning.setText(strings.get(index));
        // Tapping books hands the database read to AsyncTask's serial executor instead of blocking
        // the click on the main thread.
        linearLayout.findViewById(R.id.books).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
    // Looks up the row for the current challenge_id; its text, time sign and count are copied into
    // the arguments below.
    ChallengeModel challengeModel=challengeDatabase.challengeModelDao().getChallengeById(challenge_id);
    FailedDialogBox failedDialogBox=new FailedDialogBox();
    Bundle arguments=new Bundle();
    arguments.putInt("challenge_id",challenge_id);
    arguments.putString("challengeText",challengeModel.getChallenge_text());
    arguments.putInt("time_sign",challengeModel.getTime_sign());
    // The challenge count is stored under "time_value", the key FailedDialogBox reads into its
    // time_value field.
    arguments.putInt("time_value",challengeModel.getChallenge_count());
    // With isUpdate false, FailedDialogBox builds a new FailedModel from these values and inserts
    // it rather than updating an existing one.
    arguments.putBoolean("isUpdate",false);
    failedDialogBox.setArguments(arguments);
    failedDialogBox.show(fragmentActivity.getSupportFragmentManager(),"FailedDialogBox");
    // Once cancelable is off, back presses and outside taps do not close the second dialog; only
    // its own buttons do.
    failedDialogBox.setCancelable(false);
    // This dialog closes once the failed-entry dialog has been asked to show.
    dismiss();
                    }
                });
            }
        });
        // Each row calls the listener first and dismisses afterwards, so the host handles the
        // action while this dialog is still attached.
        complete.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClickListener.OnComplete();
                dismiss();
            }
        });

        missed.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClickListener.OnMissed();
                dismiss();
            }
        });

        remove.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClickListener.OnRemove();
                dismiss();
            }
        });

        note.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClickListener.OnNote();
                dismiss();
            }
        });
        // getDialog is null when the fragment is embedded in a layout instead of shown as a
        // dialog, so the window styling is skipped then.
        if (getDialog() != null && getDialog().getWindow()!=null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog_whatsup);
        }
        return linearLayout;
    }

    /**
     * Builds the sayings in insertion order; the caller only needs a non-empty list to index at
     * random.
     */
    private List<String> setDataOnLearnContainer(){
        List<String> strings=new ArrayList<>();

        strings.add("A habit cannot be tossed out the window; it must be coaxed down the stairs a step at a time. ");
        strings.add("And once you understand that habits can change, you have the freedom and the responsibility to remake them.");
        strings.add("Discipline is choosing between what you want now and what you want most. -Abraham Lincoln. ");
        strings.add("Good habits are worth being fanatical about. ");
        strings.add("Habit is the intersection of knowledge (what to do), skill (how to do), and desire (want to do).");
        strings.add("I fear not the man who has practiced 10,000 kicks, but I do fear the man who has practiced one kick 10,000 times.");
        strings.add(" If you are going to achieve excellence in big things, you develop the habit in little matters. Excellence is not an exception, it is a prevailing attitude. ");
        strings.add("In essence, if we want to direct our lives, we must take control of our consistent actions.It's not what we do once in a while that shapes our lives, but what we do consistently. ");
        strings.add("Let today be the day you give up who you've been for who you can become. ");
        strings.add("Practice isn't the thing you do once you're good. It's the thing you do that makes you good.");
        strings.add("The trick to success is to choose the right habit and bring just enough discipline to establish it. ");
        strings.add("There is no elevator to success, you have to take the stairs.");
        strings.add("You’ll never change your life until you change something you do daily. The secret of your success is found in your daily routine.");
        strings.add("Depending on what they are, our habits will either make us or break us. We become what we repeatedly do.");
        strings.add("It is easier to prevent bad habits than to break them.");
        strings.add("Our character is basically a composite of our habits. Because they are consistent, often unconscious patterns, they constantly, daily, express our character.");
        strings.add("I have learned that champions aren’t just born; champions can be made when they embrace and commit to life-changing positive habits.");
        strings.add("Good habits are worth being fanatical about.");
        strings.add("You leave old habits behind by starting out with the thought, ‘I release the need for this in my life.’");
        strings.add("Winning is a habit. Unfortunately, so is losing.");
        strings.add("Habits are safer than rules; you don’t have to watch them. And you don’t have to keep them either. They keep you.");
        strings.add("If you are going to achieve excellence in big things, you develop the habit in little matters. Excellence is not an exception, it is a prevailing attitude.");
        strings.add("Habit is a cable; we weave a thread each day, and at last we cannot break it.");
        strings.add("The best way to stop a bad habit is to never begin it.");
        strings.add("If you pick the right small behavior and sequence it right, then you won’t have to motivate yourself to have it grow. It will just happen naturally, like a good seed planted in a good spot.");
        strings.add("The chains of habit are too weak to be felt until they are too strong to be broken.");
        strings.add("Successful people aren’t born that way. They become successful by establishing the habit of doing things unsuccessful people don’t like to do.");
        strings.add("follow wait a second rule to break a habit.\n" +
                " if you feel urges then say yourself wait a second\n" +
                " And ask three questions\n" +
                " 1) Why i am doing that...\n" +
                " 2) What profit will i get from this\n" +
                " 3) What will i lose.");
        strings.add("Why don’t I do what I say I’m going to do? Why don’t I lose the weight or stop smoking or save for retirement or start that side business?");
        strings.add("“Feeling sorry for yourself and your present condition is not only a waste of energy but the worst habit you could possibly have.” –Dale Carnegie");
        strings.add("“Sow a thought, reap an action; sow an action, reap a habit; sow a habit, reap a character; sow a character, reap a destiny.”");
        strings.add("“Habit allows us to go from ‘before’ to ‘after,’ to make life easier and better. Habit is notorious—and rightly so—for is ability to direct our actions, even against our will; but by mindfully shaping our habits, we can harness the power of mindlessness as a sweeping force for serenity, energy and growth.” –Gretchen Rubin");
        strings.add("“In essence, if we want to direct our lives, we must take control of our consistent actions. It’s not what we do once in a while that shapes our lives, but what we do consistently.”");
        strings.add("“Things work out best for those who make the best of how things work out.” –John Wooden");
        strings.add("“The future depends on what we do in the present.” –Mahatma Gandhi");
        strings.add("“You have brains in your head. You have feet in your shoes. You can steer yourself in any direction you choose.” –Dr. Seuss");
        strings.add("“Either you run the day or the day runs you.” –Jim Rohn");


        return strings;
    }

    /**
     * Looks up the ripple rows by id; the note row's id is spelled R.id.Note.
     */
    private void initView() {
        complete= linearLayout.findViewById(R.id.complete);
        missed= linearLayout.findViewById(R.id.missed);
        remove= linearLayout.findViewById(R.id.remove);
        note= linearLayout.findViewById(R.id.Note);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Implemented by the host that opens the dialog; every callback the dialog makes is followed
     * by dismiss().
     */
    public interface OnClickListener {
        void OnComplete();
        void OnMissed();
        void onFrequency();
        void OnRemove();
        void OnNote();
    }
}
