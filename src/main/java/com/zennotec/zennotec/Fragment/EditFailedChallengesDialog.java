package com.zennotec.zennotec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Edits a recorded failure: FailedDialogBox in update mode, for the FailedModel passed as
 * "failedModel".
 */
public class EditFailedChallengesDialog extends FailedDialogBox {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getArguments().putBoolean("isUpdate", true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
