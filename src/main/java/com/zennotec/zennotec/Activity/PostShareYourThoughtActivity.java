/*
 * Lets a user build a post from a category, a heading, an HTML description and up to ten images,
 * then compresses the images and sends everything as one multipart POST. storageList holds the
 * chosen image paths plus, while fewer than ten are picked, one empty string that stands for the
 * add slot shown by UploadImagesAdapter. Submit validates the form, drops that empty entry,
 * compresses the images on a background thread, then uploads from the UI thread and restarts the
 * screen on success. The description is edited in HtmlEditorActivity and comes back through
 * onActivityResult into htmlCode. A login broadcast reloads uid and personName from the
 * "challenges" preferences.
 */
package com.zennotec.zennotec.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.UploadImagesAdapter;
import com.zennotec.zennotec.Fragment.LoginDialogFragment;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MySharedPreferences;
import com.zennotec.zennotec.databinding.ActivityPostShareYourThoughtBinding;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.data.UploadInfo;
import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class PostShareYourThoughtActivity extends AppCompatActivity {

    /**
     * Request code for the Matisse picker, told apart in onActivityResult from request code 100,
     * which is used for the HTML editor.
     */
    private static final int REQUEST_CODE_CHOOSE = 99;
    /**
     * Paths of the chosen images, shared by reference with UploadImagesAdapter, so every change
     * here must be followed by notifyDataSetChanged; an empty string entry is the add-slot
     * placeholder, not a file.
     */
    private List<String> storageList = new ArrayList<>();
    /**
     * Scratch list used by onActivityResult to hold the real paths while storageList is rebuilt.
     */
    private List<String> beforeStorageList = new ArrayList<>();
    private UploadImagesAdapter uploadImagesAdapter;
    /**
     * Most images the picker may return on its next opening, worked out from storageList in
     * openStorage.
     */
    private int openSize;
    private FrameLayout parent_of_loading;

    private String uid;
    private String personName;
    private BroadcastReceiver broadcastReceiver;
    private MySharedPreferences sharedPreferences;
    private ActivityPostShareYourThoughtBinding binding;
    /**
     * HTML returned by the editor; while it is empty, submit refuses the post.
     */
    private String htmlCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_post_share_your_thought);

        parent_of_loading = findViewById(R.id.parent_of_loading);

        // The loading overlay stays hidden until compression starts.
        parent_of_loading.setVisibility(View.GONE);

        SharedPreferences sharedPreferences =
                getSharedPreferences("challenges", MODE_PRIVATE);
        // A missing uid reads as "", and submit treats both "" and "0" as signed out.
        uid = sharedPreferences.getString("uid", "");
        personName = sharedPreferences.getString("personName", "");
        IntentFilter intentFilter = new IntentFilter("LoginBroadcast");
        // Refreshes the fields after a login elsewhere, so the next submit sees the new uid
        // without this screen being recreated.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences =
                        getSharedPreferences("challenges", MODE_PRIVATE);
                uid = sharedPreferences.getString("uid", "");
                personName = sharedPreferences.getString("personName", "");

                binding.userName.setText(personName);
            }
        };

        binding.userName.setText(personName);

        binding.descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostShareYourThoughtActivity.this, HtmlEditorActivity.class);
                // The current HTML goes to the editor so editing resumes from it; the result
                // arrives under request code 100.
                intent.putExtra("htmlCode", htmlCode);
                startActivityForResult(intent, 100);
            }
        });
        binding.descText.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public boolean onClick(View widget, String spannedText, String href) {
                return false;
            }
        });

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(broadcastReceiver, intentFilter);

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure; spinner position 0
                // counts as no category chosen.
                if (binding.categorySpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(PostShareYourThoughtActivity.this, "Select a category Please*", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(binding.heading.getText().toString())) {
                    Toast.makeText(PostShareYourThoughtActivity.this, "Enter a Heading", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(htmlCode)) {
                    Toast.makeText(PostShareYourThoughtActivity.this, "Enter a desc", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(uid) || uid.equals("0")) {
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.setCancelable(false);
                    loginDialogFragment.show(getSupportFragmentManager(), "loginDialog");
                    loginDialogFragment.setOnClickListener(new LoginDialogFragment.onClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(PostShareYourThoughtActivity.this, LoginActivity.class);
                            intent.putExtra("after_finish_activity", true);
                            startActivity(intent);
                        }
                    });

                } else {
                    // Drops the placeholder before compressing, e.g. ["a.jpg", "b.jpg", ""]
                    // becomes ["a.jpg", "b.jpg"]; with no images the list is empty and the post is
                    // sent with text only.
                    List<String> dummy_of_storage_list = new ArrayList<>();
                    for (String s : storageList) {
                        if (!TextUtils.isEmpty(s)) {
                            dummy_of_storage_list.add(s);
                        }
                    }
                    compressed_image(dummy_of_storage_list);
                }
            }
        });

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The picker opens only when the permissions are granted; on denial nothing happens.
     */
    private void askPermissions() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = "Please provide Storage And Camera permission so that you can Upload Images";
        Permissions.Options options =
                new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning");

        Permissions.check(this, permission, rationale, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                openStorage();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
            }
        });
    }

    private void openStorage() {
        // The size includes the placeholder, so size 1 means no images yet and all 10 may be
        // picked; with 3 images and the placeholder, size 4 gives 10 - 3 = 7.
        if (storageList.size() == 1) {
            openSize = 10;
        } else {
            openSize = 10 - (storageList.size() - 1);
        }
        Matisse.from(PostShareYourThoughtActivity.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(openSize)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.truck.transfly.provider"))
                .gridExpectedSize(getResources()
                        .getDimensionPixelSize(R.dimen._100ssp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Shows the overlay, then compresses each path on a new thread; an image that throws
     * IOException is skipped, so the list handed to uploadMultipart can be shorter than the input.
     */
    private void compressed_image(List<String> files) {
        final List<File> compressed_file = new ArrayList<>();
        parent_of_loading.setVisibility(View.VISIBLE);
        final List<String> files1 = files;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < files1.size(); i++) {
                    try {
                        // Each image is scaled to fit within 640x480, saved as JPEG at quality 75
                        // and written to the app cache directory.
                        File compress_file = new Compressor(PostShareYourThoughtActivity.this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(getCacheDir().getAbsolutePath())
                                .compressToFile(new File(files1.get(i)));
                        compressed_file.add(compress_file);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // The upload and toast run on the UI thread because uploadMultipart reads views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 3 inputs with one failure give 2 files: the toast is shown
                        // and the upload still goes ahead with the 2.
                        if (compressed_file.size() < files1.size()) {
                            Toast.makeText(PostShareYourThoughtActivity.this, "Some images could not be added", Toast.LENGTH_SHORT).show();
                        }
                        uploadMultipart(compressed_file);
                    }
                });
            }
        }).start();
    }

    private void uploadMultipart(List<File> compressed_file) {
        MultipartUploadRequest request;

        // Form fields come from the current UI state; desc carries the raw HTML and personName is
        // taken from the label that the login receiver updates.
        request = new MultipartUploadRequest(this,
                "https://api.example/pixster_user/share_thought.php")
                .addParameter("uid", uid)
                .addParameter("heading", binding.heading.getText().toString())
                .addParameter("desc", htmlCode)
                .addParameter("personName", binding.userName.getText().toString())
                .addParameter("category", binding.categorySpinner.getSelectedItem().toString());

        // Compressed files are kept after upload, the body is sent with fixed-length streaming,
        // and a failed request is retried up to 5 times.
        MultipartUploadRequest uploadRequest = request.setAutoDeleteFilesAfterSuccessfulUpload(false).setUsesFixedLengthStreamingMode(true).setMaxRetries(5).setMethod("POST");
        try {
            for (int i = 0; i < compressed_file.size(); i++) {
                // Every file gets a random hyphen-free name ending in .jpg, and all of them share
                // the "files[]" field so the server receives them as one array.
                String random_file_name = UUID.randomUUID().toString().replaceAll("-", "");
                uploadRequest.addFileToUpload(compressed_file.get(i).getPath(), "files[]", random_file_name + ".jpg", "UTF-8");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // The activity is passed as both context and lifecycle owner, so callbacks are tied to
        // this screen's lifecycle.
        uploadRequest.subscribe(this, this, new RequestObserverDelegate() {
            @Override
            public void onProgress(Context context, UploadInfo uploadInfo) {
            }

            @Override
            public void onSuccess(Context context, final UploadInfo uploadInfo, final ServerResponse serverResponse) {
                // Waits 2 seconds, shows the server's reply body, then opens a fresh copy of this
                // screen and finishes the current one, which clears the form.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PostShareYourThoughtActivity.this, "Upload Thought Successfully  " + serverResponse.getBodyString(),
                                Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(PostShareYourThoughtActivity.this, PostShareYourThoughtActivity.class));
                        finish();
                    }
                }, 2000);

            }

            @Override
            public void onError(Context context, UploadInfo uploadInfo, Throwable throwable) {
                // On error only the overlay is hidden; the form keeps its values so the user can
                // submit again.
                parent_of_loading.setVisibility(View.GONE);
                Log.i("TAG", "onError: mmmmmmmmm");
            }

            @Override
            public void onCompleted(Context context, UploadInfo uploadInfo) {
            }

            @Override
            public void onCompletedWhileNotObserving() {
            }

        });
        uploadRequest.startUpload();


    }

    //Initiate RecyclerView
    private void initRecyclerView() {
        // Starts with a single placeholder so the list shows one add slot; openStorage relies on
        // size 1 meaning no images.
        storageList.add("");
        RecyclerView recyclerView =
                findViewById(R.id.recycler_view);
        uploadImagesAdapter =
                new UploadImagesAdapter(this, storageList);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(uploadImagesAdapter);
        uploadImagesAdapter.setOnClickListener(new UploadImagesAdapter.onClickListener() {
            @Override
            public void onClick() {
                // Tapping the add slot goes through the permission check before the picker opens.
                askPermissions();
            }

            @Override
            public void onRemove(int size, int position) {
                // If the list was full at 10 images with no placeholder, removing one leaves 9
                // entries and no empty slot, so the placeholder is added back.
                storageList.remove(position);
                uploadImagesAdapter.notifyDataSetChanged();
                if (storageList.size() == 9 && !isEmptyValueAvailable()) {
                    storageList.add("");
                    uploadImagesAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Returns true as soon as any entry is empty, i.e. the placeholder is present.
     */
    private boolean isEmptyValueAvailable() {
        for (String s : storageList) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
                // Rebuilds the list as existing real paths, then new picks, then a placeholder
                // only if under 10: 3 kept plus 2 picked gives 5 paths and a placeholder, while 3
                // plus 7 gives 10 and none.
                beforeStorageList.clear();
                for (String s : storageList) {
                    if (!TextUtils.isEmpty(s)) {
                        beforeStorageList.add(s);
                    }
                }
                storageList.clear();
                storageList.addAll(beforeStorageList);
                storageList.addAll(Matisse.obtainPathResult(data));
                if (storageList.size() < 10) {
                    storageList.add("");
                }
                uploadImagesAdapter.notifyDataSetChanged();
            } else if (requestCode == 100 && data != null) {
                // Stores the editor's HTML for submit and renders it; HtmlHttpImageGetter loads
                // any img sources over HTTP.
                htmlCode = data.getStringExtra("htmlCode");

                binding.descText.setHtml(htmlCode,
                        new HtmlHttpImageGetter(binding.descText));
            }
        }
        // Results other than RESULT_OK, such as a cancelled picker, leave the list and description
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
