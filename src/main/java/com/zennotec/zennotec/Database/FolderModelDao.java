/*
 * Declares how FolderModel rows are stored: an insert that returns the row id, an observable list
 * of all folders, a delete and an update.
 */
package com.zennotec.zennotec.Database;

import androidx.lifecycle.LiveData;

import com.zennotec.zennotec.Model.FolderModel;

import java.util.List;

public interface FolderModelDao {

    long insertDiary(FolderModel folderModel);

    LiveData<List<FolderModel>> getAllFolders();

    void deleteDiary(FolderModel folderModel);

    void updateDiary(FolderModel folderModel);
}
