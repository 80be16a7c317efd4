/*
 * Shows up to four of the app's JPEG photos in swipeable panes and shares one photo, or two photos
 * merged into one image, through the Facebook share dialog. setSpinneritems counts the photos,
 * offers pane counts up to four in the spinner, and PhotosToDisplay lays the panes out, giving
 * each a ViewPagerAdapter built from PickFile's list of paths, names and side-car notes. Page
 * changes record which files panes 1 and 3 show, and the share flow reads those paths: it locks
 * rotation, optionally runs CombineTwoPhotos, then asks through UploadToFacebookFileDialog before
 * sharing. A static DirectoryFileObserver re-runs setSpinneritems whenever files in the directory
 * change. The rotation lock is released when the flow ends in an error, the note dialog, the
 * upload answer or detaching.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PhotoComparisonFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PhotoComparisonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhotoComparisonFragment extends Fragment implements TextToPostToFacebookMethod.TextToPostToFacebookMethodDialogListener, UploadToFacebookFileDialog.UploadToFacebookMethodDialogListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Fragment-manager tag shared by the upload dialog and the note dialog.
     */
    private static final String FRAGMENT_DIALOG = "dialog";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private static final String TAG = "PhotoComparisonFragment";

    private int id;

    /**
     * Set only by the combine button; when true, a finished combine opens the note dialog instead
     * of the upload prompt, and the flag is cleared at that point.
     */
    private boolean buttonCombineClicked=false;

    /**
     * True until setSpinneritems first gives the spinner an adapter.
     */
    private boolean spinnerAdapterisnotcreated=true;
    private ArrayAdapter<String> dataAdapterSpinner;
    /**
     * Static so that onViewCreated and onDetach can stop the observer left by an earlier view
     * before a new one starts.
     */
    public static DirectoryFileObserver directoryFileObserver;
    FileObserver fileObserverVar;

    /**
     * Latest PickFile result, replaced on every updateViewPager call; null when no photo was
     * found.
     */
    List<Object> ImageInfoGlobalClass;



    /**
     * Panes 1 to 4 each page through the same photo list. Panes 1 and 3 supply the two paths used
     * when photos are combined.
     */
    private ViewPager mViewpager1 = null;
    private PagerAdapter mAdapter1 = null;
    private boolean pageAdapter1iscreated = false;
    private ViewPager mViewpager2 = null;
    private PagerAdapter mAdapter2 = null;
    private boolean pageAdapter2iscreated = false;
    private ViewPager mViewpager3 = null;
    private PagerAdapter mAdapter3 = null;
    private boolean pageAdapter3iscreated = false;
    private ViewPager mViewpager4 = null;
    private PagerAdapter mAdapter4 = null;
    private boolean pageAdapter4iscreated = false;

    private Spinner spinner;

    /**
     * Absolute paths of the photos currently shown in panes 1 and 3. Each is set to the first page
     * when the panes are rebuilt, changes with page selection, and is read by
     * FacebookLaunchContinuer.
     */
    private String SpinnerView1DisplayFilePath=null;
    private String SpinnerView3DisplayFilePath=null;

    /**
     * The callback manager must receive onActivityResult so that share outcomes reach the callback
     * registered in onCreate.
     */
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    /**
     * Cleared at the start of each share and set from the text dialog's result.
     */
    private String TextToPostToFacebookString="";

    /**
     * Path of the file to share: pane 1's photo when one pane is chosen, otherwise the file
     * produced by CombineTwoPhotos. It is empty until set, and
     * onFinishUploadToFacebookMethodDialog reads it.
     */
    private String CombinedPhoto="";

    private TextToPostToFacebookMethod editPostDialogFragment = null;

    private UploadToFacebookFileDialog uploadToFacebookFileDialog = null;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private ImageView FacebookLaunchImage;
    private Button buttonCombine;
    TextView TopPanel1TextView;
    TextView NoPhotosTextView;

    /**
     * Moving these guidelines' percentages resizes the panes. A value of 1f pushes a guideline to
     * the edge, so the panes on the far side of it collapse.
     */
    private Guideline middleGuidelineHorizontal;
    private Guideline middleGuidelineVertical;
    private View verticaldivisor;
    private View horizontaldivisor;

    /**
     * Current combine task. Each new share nulls it, and onDetach cancels it if it has not
     * finished.
     */
    private CombineTwoPhotos combineTwoPhotos = null;
    public PhotoComparisonFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle, so they survive when the framework recreates
     * the fragment.
     */
    public static PhotoComparisonFragment newInstance(String param1, String param2) {
        PhotoComparisonFragment fragment = new PhotoComparisonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the bare constructor rather than
        // newInstance.
        if (getArguments() != null){
            mParam1 = getArguments().getString(ARG_PARAM1);

            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The share dialog is bound to this fragment, so its results arrive through this
        // fragment's onActivityResult and are passed on to callbackManager.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // Each outcome only shows a toast: success and cancel briefly, an error for longer.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(getActivity(), R.string.PCF1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), R.string.PCF2, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), R.string.PCF3, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_comparison, container, false);
    }

    /**
     * Forwards to the host, and does nothing after onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the interface fails at attach time rather than at the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Detaching clears the host, stops file events from refreshing a view that is going away,
        // cancels an unfinished combine and lifts any rotation lock.
        super.onDetach();
        mListener = null;

        if (directoryFileObserver != null){
            directoryFileObserver.stopWatching();
        }

        if(combineTwoPhotos!=null ) {
            // cancel(true) also interrupts the task's thread if it is already running.
            if(combineTwoPhotos!=null && combineTwoPhotos.getStatus()!= AsyncTask.Status.FINISHED) {
                combineTwoPhotos.cancel(true);
            }
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Every view field must be bound before setSpinneritems runs, because it toggles their
     * visibility. The spinner listener is attached first so the selection made there reaches
     * onItemSelected.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.FacebookLaunch).setOnClickListener(this);
        view.findViewById(R.id.buttonCombine).setOnClickListener(this);

        NoPhotosTextView = view.findViewById(R.id.NoPhotos);
        TopPanel1TextView = view.findViewById(R.id.TopPanel1);
        FacebookLaunchImage = view.findViewById(R.id.FacebookLaunch);
        buttonCombine = view.findViewById(R.id.buttonCombine);

        middleGuidelineHorizontal = view.findViewById(R.id.middleHorizontalGuideline);
        middleGuidelineVertical = view.findViewById(R.id.middleVerticalGuideline);
        verticaldivisor = view.findViewById(R.id.verticaldivisor);
        horizontaldivisor = view.findViewById(R.id.horizontaldivisor);

        mViewpager1 = view.findViewById(R.id.mviewpager1);
        mViewpager2 = view.findViewById(R.id.mviewpager2);
        mViewpager3 = view.findViewById(R.id.mviewpager3);
        mViewpager4 = view.findViewById(R.id.mviewpager4);
        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        setSpinneritems();

        // Both labels shrink to fit, from 14 dip down to 4 dip in steps of 1 dip.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(TopPanel1TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(buttonCombine, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(TopPanel1TextView, 4, 14, 1, TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(buttonCombine, 4, 14, 1, TypedValue.COMPLEX_UNIT_DIP);


        // Keeps SpinnerView1DisplayFilePath on whatever page pane 1 now shows, so a share uses the
        // visible photo.
        mViewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
                SpinnerView1DisplayFilePath = adapter.PhotoDisplayFilename[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Stores the path at the newly selected position as pane 3's photo, for use as the second
        // combine input.
        mViewpager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
                SpinnerView3DisplayFilePath = adapter.PhotoDisplayFilename[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Watches the same app-specific external directory that PickFile and setSpinneritems list.
        // An observer left from an earlier view stops first.
        File myDirectory = getActivity().getExternalFilesDir(null);
        if (directoryFileObserver != null){
            directoryFileObserver.stopWatching();
        }
        // The observer watches the directory's absolute path and begins delivering events as soon
        // as startWatching returns.
        directoryFileObserver = new DirectoryFileObserver(myDirectory.getAbsolutePath());
        directoryFileObserver.startWatching();

    }

    /**
     * The spinner items are the strings "1" to "4", so parseInt always gets a digit. The first
     * child's text is recoloured on every selection, because the adapter layout sets its own
     * colour. A reload between the spinner's layout and this posted call leaves no child; the
     * next layout makes one and selects again.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapterView.getChildAt(0) != null) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
        }

        // The parsed value is the pane count, 1 to 4.
        int PhotoNumber=Integer.parseInt(adapterView.getItemAtPosition(pos).toString());

        // The directory is listed again on each selection, so the layout reflects the files
        // present now.
        File myDirectory = getActivity().getExternalFilesDir(null);
        File[] files = myDirectory.listFiles();
        PhotosToDisplay(PhotoNumber, files);

    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Hosts must implement this, as onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share callback registered in onCreate would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both buttons start the same flow. The combine button sets its flag first, so the combined
     * result goes to the note dialog rather than to the upload prompt.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FacebookLaunch:
                FacebookLaunch_Click();
                break;
            case R.id.buttonCombine:
                buttonCombineClicked=true;
                FacebookLaunch_Click();
        }
    }


    /**
     * Starts a share: clears earlier text, fixes the current screen orientation until the flow
     * releases it, and drops the reference to any previous combine task.
     */
    private void FacebookLaunch_Click() {

        TextToPostToFacebookString="";
        LockScreenRotation();
        combineTwoPhotos = null;
        FacebookLaunchContinuer();
    }


    /**
     * Resumes the share flow after the text dialog, keeping the entered text.
     */
    @Override
    public void onFinishTextToPostToFacebookMethodDialog(String inputText) {
        TextToPostToFacebookString=inputText;
        FacebookLaunchContinuer();
    }

    /**
     * Both buttons are dimmed and disabled while the share is prepared. A pane count of "1" shares
     * pane 1's photo as it is; any other count merges the photos of panes 1 and 3 in the
     * background.
     */
    private void FacebookLaunchContinuer(){
        final String ComboBoxNumberfinal = spinner.getSelectedItem().toString();
        FacebookLaunchImage.setEnabled(false);
        FacebookLaunchImage.setImageAlpha(64);
        buttonCombine.setEnabled(false);
        buttonCombine.setAlpha(0.25f);
        CombinedPhoto = "";

        if (ComboBoxNumberfinal == "1") {
            CombinedPhoto = new File(SpinnerView1DisplayFilePath).getAbsolutePath();

            FacebookLaunchContinuer1(ComboBoxNumberfinal);
        } else {
            Toast.makeText(getContext(), "Starting process. Please wait ", Toast.LENGTH_SHORT).show();

            final File pane1PictureFile = new File(SpinnerView1DisplayFilePath);
            final File pane3PictureFile = new File(SpinnerView3DisplayFilePath);

            combineTwoPhotos = new CombineTwoPhotos();
            combineTwoPhotos.setUpdateListener(new CombineTwoPhotos.OnUpdateListener() {
                public void onUpdate(String result) {
                    // A null or empty result changes nothing, so the buttons stay disabled.
                    if (result != null && result != "") {
                        // "Error" and "PortraitLandscape" are status results rather than paths.
                        // Each shows its message, lifts the rotation lock, re-enables both buttons
                        // and stops the flow.
                        if (result == "Error") {
                            Toast.makeText(getContext(), R.string.PCF4, Toast.LENGTH_SHORT).show();
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            FacebookLaunchImage.setEnabled(true);
                            FacebookLaunchImage.setImageAlpha(255);
                            buttonCombine.setEnabled(true);
                            buttonCombine.setAlpha(1f);
                            return;
                        }
                        if (result == "PortraitLandscape") {
                            Toast.makeText(getContext(), R.string.PCF5, Toast.LENGTH_SHORT).show();
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            FacebookLaunchImage.setEnabled(true);
                            FacebookLaunchImage.setImageAlpha(255);
                            buttonCombine.setEnabled(true);
                            buttonCombine.setAlpha(1f);
                            return;
                        }
                        // Combine-button path: re-enables that button, lifts the lock and opens
                        // the note dialog for the new file instead of asking about upload.
                        if (buttonCombineClicked) {
                            buttonCombineClicked=false;
                            buttonCombine.setEnabled(true);
                            buttonCombine.setAlpha(1f);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            AddNoteDialog.newInstance(result).show(getChildFragmentManager(), FRAGMENT_DIALOG);
                            return;
                        }

                        // Any other result is the merged file's path, which the upload prompt then
                        // offers.
                        CombinedPhoto = result;
                        FacebookLaunchContinuer1(ComboBoxNumberfinal);
                    }
                }
            });
            // The older file goes first. For example, pane 1 last modified at 1000 and pane 3 at
            // 2000 gives execute(pane1, pane3). On a tie, pane 3's file goes first.
            if (pane1PictureFile.getAbsoluteFile().lastModified() < pane3PictureFile.getAbsoluteFile().lastModified()) {
                combineTwoPhotos.execute(pane1PictureFile, pane3PictureFile, getContext());
            } else {
                combineTwoPhotos.execute(pane3PictureFile, pane1PictureFile, getContext());
            }
        }
    }

    /**
     * Builds the prompt text: a fixed message for one pane, otherwise the count placed between two
     * strings. It restores the buttons, enabling combine only when more than one pane is used, and
     * shows the upload dialog.
     */
    private void FacebookLaunchContinuer1 (String ComboBoxNumberfinal){

        String ValidationText="";

        if (ComboBoxNumberfinal=="1"){
            ValidationText=getString(R.string.PCF6);
        }else{
            ValidationText=getString(R.string.PCF7) +ComboBoxNumberfinal+ getString(R.string.PCF8);
        }

        FacebookLaunchImage.setEnabled(true);
        FacebookLaunchImage.setImageAlpha(255);
        if (ComboBoxNumberfinal=="1"){
            buttonCombine.setEnabled(false);
            buttonCombine.setAlpha(0.25f);
        } else {
            buttonCombine.setEnabled(true);
            buttonCombine.setAlpha(1f);
        }

        uploadToFacebookFileDialog = null;
        uploadToFacebookFileDialog = UploadToFacebookFileDialog.newInstance(ComboBoxNumberfinal,ValidationText);
        // The dialog gets this fragment as its target with request code 300.
        uploadToFacebookFileDialog.setTargetFragment(this, 300);
        uploadToFacebookFileDialog.show(getFragmentManager(), FRAGMENT_DIALOG);
    }




    /**
     * Opting to upload shares CombinedPhoto through the share dialog. Declining only reports that
     * nothing was posted, and deletes the file when comboBoxNumber is "2". Every branch ends by
     * releasing the orientation lock.
     */
    @Override
    public void onFinishUploadToFacebookMethodDialog(Boolean optedToUpload, String comboBoxNumber) {
        File file = new File(CombinedPhoto);
        if (optedToUpload) {
            if (file.exists()) {
                // A null bitmap here means too little free heap or a failed decode, which gives
                // the PCF10 message.
                Bitmap bitmap = CorrectlyRotatedBitmap(file);
                if (bitmap != null) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    // Sharing proceeds only when the share dialog reports it can present photo
                    // content; otherwise a message is shown.
                    if (ShareDialog.canShow(SharePhotoContent.class)) {
                        ShareDialog.show(this,content);
                    } else {
                        Toast.makeText(getContext(), R.string.PCF9, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.PCF10, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.PCF11, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (file.exists() && comboBoxNumber=="2") {
                file.delete();
            }
            Toast.makeText(getContext(), R.string.PCF12, Toast.LENGTH_SHORT).show();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Maps the display's current rotation to the matching fixed orientation: 0 to portrait, 90 to
     * landscape, 180 to reverse portrait, and anything else, which is 270, to reverse landscape.
     */
    private void LockScreenRotation () {

        int rotation= ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRotation();
        // This starting value is always overwritten by the switch.
        int screenOrientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

        switch (rotation) {
            case Surface.ROTATION_0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
                break;
            case Surface.ROTATION_90:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        getActivity().setRequestedOrientation(screenOrientation);
    }

    /**
     * Rescans the directory and gives the pane a new adapter carrying the pane count. When no
     * photo is found, the pane keeps its old adapter.
     */
    private void updateViewPager(ViewPager forViewPager, PagerAdapter forPageAdapter, int PhotoNumbertoUse){
                ImageInfoGlobalClass = PickFile();

                if (ImageInfoGlobalClass != null && ImageInfoGlobalClass.size() > 0) {
                    pageAdapter1iscreated = false;
                    forViewPager.setAdapter(new ViewPagerAdapter(getContext(), ImageInfoGlobalClass,PhotoNumbertoUse));
                }
    }

    public void setSpinneritems() {
        // A refresh posted just before the fragment left its activity does nothing.
        if (getActivity() == null) {
            return;
        }
        // Counts the JPEG photos in the app's external files directory, leaving out pic.jpg.
        File myDirectory = getActivity().getExternalFilesDir(null);
        File[] files = myDirectory.listFiles();
        int PhotoNumber=0;

        // listFiles returns null when the directory cannot be listed; that case hides everything
        // and shows the no-photos text.
        if (files == null) {
            NoPhotosTextView.setVisibility(View.VISIBLE);
            FacebookLaunchImage.setVisibility(View.GONE);
            buttonCombine.setVisibility(View.GONE);
            TopPanel1TextView.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.GONE);
            horizontaldivisor.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            mViewpager1.setVisibility(View.GONE);
            mViewpager2.setVisibility(View.GONE);
            mViewpager3.setVisibility(View.GONE);
            mViewpager4.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                // The extension runs from the last dot of the full path. contains rather than
                // equals is tested after upper-casing, so "a.jpg" and "b.JPG" both count, while
                // pic.jpg is skipped in any letter case.
                String Extension = files[i].getAbsolutePath().substring((files[i].getAbsolutePath().lastIndexOf(".")));
                if (Extension.toUpperCase().contains(".JPG")) {
                    if (!files[i].getName().toUpperCase().equalsIgnoreCase("pic.jpg")) {
                        PhotoNumber++;
                    }
                }
            }
        }

        // No photos gives the same empty-state layout as an unreadable directory.
        if(PhotoNumber==0){
            NoPhotosTextView.setVisibility(View.VISIBLE);
            FacebookLaunchImage.setVisibility(View.GONE);
            buttonCombine.setVisibility(View.GONE);
            TopPanel1TextView.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.GONE);
            horizontaldivisor.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            mViewpager1.setVisibility(View.GONE);
            mViewpager2.setVisibility(View.GONE);
            mViewpager3.setVisibility(View.GONE);
            mViewpager4.setVisibility(View.GONE);
        } else {
            NoPhotosTextView.setVisibility(View.GONE);
            FacebookLaunchImage.setVisibility(View.VISIBLE);
            buttonCombine.setVisibility(View.VISIBLE);
            TopPanel1TextView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);

            List<String> list = new ArrayList<String>();

            // The spinner offers 1 up to the photo count, capped at 4. For example, 7 photos sets
            // PhotoNumber to 4 and offers the items "1" to "4".
            switch (PhotoNumber){
                case 1:
                    list.add("1");
                    break;
                case 2:
                    list.add("1");
                    list.add("2");
                    break;
                case 3:
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    break;
                default:
                    PhotoNumber=4;
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    list.add("4");
                    break;
            }

            // Both branches install a fresh adapter built from the new list.
            if (spinnerAdapterisnotcreated==true) {

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
                spinnerAdapterisnotcreated = false;
            } else {
                dataAdapterSpinner = null;

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
            }
            // Selects the largest count, so the view opens with as many panes as there are photos,
            // up to four.
            spinner.setSelection(PhotoNumber-1);

            // The panes are laid out immediately as well, not only through the later selection
            // callback.
            PhotosToDisplay(PhotoNumber, files);
        }
    }

    /**
     * Lays out the panes for the count. One pane puts both guidelines at 1f, so pane 1 fills the
     * area. Two panes set the horizontal guideline to .55 and the vertical one to 1f, stacking
     * panes 1 and 3. Three or four panes use .55 and .5.
     */
    private void PhotosToDisplay(int PhotoNumber, File[] files) {

        if(PhotoNumber==0){
            NoPhotosTextView.setVisibility(View.VISIBLE);
            FacebookLaunchImage.setVisibility(View.GONE);
            buttonCombine.setVisibility(View.GONE);
            TopPanel1TextView.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.GONE);
            horizontaldivisor.setVisibility(View.GONE);
            mViewpager1.setVisibility(View.GONE);
            mViewpager2.setVisibility(View.GONE);
            mViewpager3.setVisibility(View.GONE);
            mViewpager4.setVisibility(View.GONE);
            return;
        } else {
            NoPhotosTextView.setVisibility(View.GONE);
            FacebookLaunchImage.setVisibility(View.VISIBLE);
            buttonCombine.setVisibility(View.VISIBLE);
            TopPanel1TextView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
        }

        // One pane: sharing is enabled and combining is disabled, since combining needs two
        // photos.
        if (PhotoNumber==1) {
            mViewpager2.setVisibility(View.GONE);
            mViewpager3.setVisibility(View.GONE);
            mViewpager4.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.GONE);
            horizontaldivisor.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams f=(ConstraintLayout.LayoutParams)middleGuidelineHorizontal.getLayoutParams();
            f.guidePercent=1f;
            middleGuidelineHorizontal.setLayoutParams(f);

            ConstraintLayout.LayoutParams f1=(ConstraintLayout.LayoutParams)middleGuidelineVertical.getLayoutParams();
            f1.guidePercent=1f;
            middleGuidelineVertical.setLayoutParams(f1);

            mViewpager1.setVisibility(View.VISIBLE);
            updateViewPager(mViewpager1, mAdapter1,PhotoNumber);
            FacebookLaunchImage.setEnabled(true);
            FacebookLaunchImage.setImageAlpha(255);
            buttonCombine.setEnabled(false);
            buttonCombine.setAlpha(0.25f);

            ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
            // Records the photo on the first page, which each new adapter shows.
            SpinnerView1DisplayFilePath = adapter.PhotoDisplayFilename[0];

        } else if (PhotoNumber==2 && files.length >= 2) {
            mViewpager2.setVisibility(View.GONE);
            mViewpager4.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.GONE);
            horizontaldivisor.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams f=(ConstraintLayout.LayoutParams)middleGuidelineHorizontal.getLayoutParams();
            f.guidePercent=.55f;
            middleGuidelineHorizontal.setLayoutParams(f);

            ConstraintLayout.LayoutParams f1=(ConstraintLayout.LayoutParams)middleGuidelineVertical.getLayoutParams();
            f1.guidePercent=1f;
            middleGuidelineVertical.setLayoutParams(f1);

            mViewpager1.setVisibility(View.VISIBLE);
            mViewpager3.setVisibility(View.VISIBLE);
            updateViewPager(mViewpager1, mAdapter1,PhotoNumber);
            updateViewPager(mViewpager3, mAdapter3,PhotoNumber);
            FacebookLaunchImage.setEnabled(true);
            FacebookLaunchImage.setImageAlpha(255);
            // Two panes is the only layout where both sharing and combining are enabled.
            buttonCombine.setEnabled(true);
            buttonCombine.setAlpha(1f);

            ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
            SpinnerView1DisplayFilePath = adapter.PhotoDisplayFilename[0];

            adapter = (ViewPagerAdapter) mViewpager3.getAdapter();
            SpinnerView3DisplayFilePath = adapter.PhotoDisplayFilename[0];

        } else if (PhotoNumber==3 && files.length >= 3)  {
            mViewpager4.setVisibility(View.GONE);
            verticaldivisor.setVisibility(View.VISIBLE);
            horizontaldivisor.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams f=(ConstraintLayout.LayoutParams)middleGuidelineHorizontal.getLayoutParams();
            f.guidePercent=.55f;
            middleGuidelineHorizontal.setLayoutParams(f);

            ConstraintLayout.LayoutParams f1=(ConstraintLayout.LayoutParams)middleGuidelineVertical.getLayoutParams();
            f1.guidePercent=.5f;

            mViewpager1.setVisibility(View.VISIBLE);
            mViewpager2.setVisibility(View.VISIBLE);
            mViewpager3.setVisibility(View.VISIBLE);
            updateViewPager(mViewpager1, mAdapter1,PhotoNumber);
            updateViewPager(mViewpager2, mAdapter2,PhotoNumber);
            updateViewPager(mViewpager3, mAdapter3,PhotoNumber);
            // With three or four panes both buttons are disabled, so sharing needs one or two
            // panes chosen.
            FacebookLaunchImage.setEnabled(false);
            FacebookLaunchImage.setImageAlpha(64);
            buttonCombine.setEnabled(false);
            buttonCombine.setAlpha(0.25f);

            ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
            SpinnerView1DisplayFilePath = adapter.PhotoDisplayFilename[0];

            adapter = (ViewPagerAdapter) mViewpager3.getAdapter();
            SpinnerView3DisplayFilePath = adapter.PhotoDisplayFilename[0];

        } else if (PhotoNumber==4  && files.length >= 4) {
            verticaldivisor.setVisibility(View.VISIBLE);
            horizontaldivisor.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams f=(ConstraintLayout.LayoutParams)middleGuidelineHorizontal.getLayoutParams();
            f.guidePercent=.55f;
            middleGuidelineHorizontal.setLayoutParams(f);

            ConstraintLayout.LayoutParams f1=(ConstraintLayout.LayoutParams)middleGuidelineVertical.getLayoutParams();
            f1.guidePercent=.5f;

            mViewpager1.setVisibility(View.VISIBLE);
            mViewpager2.setVisibility(View.VISIBLE);
            mViewpager3.setVisibility(View.VISIBLE);
            mViewpager4.setVisibility(View.VISIBLE);
            updateViewPager(mViewpager1, mAdapter1,PhotoNumber);
            updateViewPager(mViewpager2, mAdapter2,PhotoNumber);
            updateViewPager(mViewpager3, mAdapter3,PhotoNumber);
            updateViewPager(mViewpager4, mAdapter4,PhotoNumber);
            FacebookLaunchImage.setEnabled(false);
            FacebookLaunchImage.setImageAlpha(64);
            buttonCombine.setEnabled(false);
            buttonCombine.setAlpha(0.25f);

            ViewPagerAdapter adapter = (ViewPagerAdapter) mViewpager1.getAdapter();
            SpinnerView1DisplayFilePath = adapter.PhotoDisplayFilename[0];

            adapter = (ViewPagerAdapter) mViewpager3.getAdapter();
            SpinnerView3DisplayFilePath = adapter.PhotoDisplayFilename[0];
        }
    }


    /**
     * One page per photo, in PickFile's order. Each page shows the name, the note and the image,
     * plus arrows that hint at neighbouring pages. PhotoNumber chooses between the single-pane
     * portrait layout and the basic layout.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        int PhotoNumber = 0;
        List<Object> ImageInfo;

        List<String> FilenameDisplayArray = new ArrayList<>();
        List<String> NoteDisplayFilenameArray = new ArrayList<>();
        List<String> PhotoDisplayFilenameArray  = new ArrayList<>();

        String[] FilenameDisplay;
        String[] NoteDisplayFilename;
        String[] PhotoDisplayFilename;

        public ViewPagerAdapter(Context context, List<Object> ImageInfo, int PhotoNumber) {
            this.context = context;
            this.ImageInfo = ImageInfo;
            this.PhotoNumber = PhotoNumber;

            // Each item's lists replace the previous ones, so the arrays come from the last item.
            // PickFile returns at most one item.
            for (ImageInformation item : ((List<ImageInformation>) (Object) ImageInfo)) {
                FilenameDisplayArray = item.getImageName();
                NoteDisplayFilenameArray = item.getNoteText();
                PhotoDisplayFilenameArray = item.getImagePicture();
            }

            // Array copies of the three lists, index-aligned: entry i of each belongs to the same
            // photo.
            FilenameDisplay = FilenameDisplayArray.toArray(new String[0]);
            NoteDisplayFilename = NoteDisplayFilenameArray.toArray(new String[0]);
            PhotoDisplayFilename = PhotoDisplayFilenameArray.toArray(new String[0]);
        }

        @Override
        public int getCount() {
            // One page per name.
            return FilenameDisplay.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which instantiateItem returns.
            return view == ((ConstraintLayout) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The requested orientation read here is always replaced by the value derived from the
            // display rotation below.
            int orientation = getActivity().getRequestedOrientation();

            int rotation= ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View itemView;

            // At rotation 0 the derived value equals the portrait constant, so a single pane gets
            // the portrait page layout. Other rotations or pane counts use the basic layout.
            if (orientation == Configuration.ORIENTATION_PORTRAIT && PhotoNumber == 1) {
                itemView = inflater.inflate(R.layout.fragment_photo_swipe_basic_control_portrait, container, false);
            } else {
                itemView = inflater.inflate(R.layout.fragment_photo_swipe_basic_control, container, false);
            }

            TextView txtFilenameDisplay = itemView.findViewById(R.id.FilenameDisplay);
            TextView txtNoteDisplay = itemView.findViewById(R.id.NoteDisplay);

            // Fixed tokens in a name are swapped for localized strings. The result is written back
            // into the array, so the swap happens once per position.
            if(FilenameDisplay[position].contains("SimplePhoto")) {
                FilenameDisplay[position] = FilenameDisplay[position].replace("SimplePhoto", getString(R.string.SimplePhoto));
            }

            if(FilenameDisplay[position].contains("NoFacePhoto")) {
                FilenameDisplay[position] = FilenameDisplay[position].replace("NoFacePhoto", getString(R.string.NoFacePhoto));
            }

            if(FilenameDisplay[position].contains("ObscuredPhoto")) {
                FilenameDisplay[position] = FilenameDisplay[position].replace("ObscuredPhoto", getString(R.string.ObscuredPhoto));
            }

            // The last six characters of the name are dropped; for example, a 14-character name
            // shows its first 8.
            txtFilenameDisplay.setText(FilenameDisplay[position].substring(0,FilenameDisplay[position].length()-6));
            // A null note, which PickFile leaves when reading the note failed, shows as empty
            // text.
            txtNoteDisplay.setText(NoteDisplayFilename[position]);

            ImageView imgPhotoDisplay = itemView.findViewById(R.id.PhotoDisplay);

            // Glide loads the file from its URI in the background and fills the image view when it
            // is ready.
            Glide.with(context).load(Uri.fromFile(new File(PhotoDisplayFilename[position]))).into(imgPhotoDisplay);

            ImageView imgleftArrow = itemView.findViewById(R.id.leftArrow);
            ImageView imgrightArrow = itemView.findViewById(R.id.rightArrow);

            // Arrows show which way more pages lie. With 3 pages, position 0 shows only the right
            // arrow, position 1 shows both, and position 2 shows only the left. A single page
            // shows neither.
            if (position == 0 && PhotoDisplayFilename.length == 1){
                imgleftArrow.setVisibility(View.GONE);
                imgrightArrow.setVisibility(View.GONE);
            }

            if (position == 0 && PhotoDisplayFilename.length > 1){
                imgleftArrow.setVisibility(View.GONE);
                imgrightArrow.setVisibility(View.VISIBLE);
            }

            if (PhotoDisplayFilename.length-1  == position && PhotoDisplayFilename.length != 1) {
                imgleftArrow.setVisibility(View.VISIBLE);
                imgrightArrow.setVisibility(View.GONE);
            }

            if (position != 0 && position != PhotoDisplayFilename.length-1) {
                imgleftArrow.setVisibility(View.VISIBLE);
                imgrightArrow.setVisibility(View.VISIBLE);
            }

            // The page must be added to the container before it is returned as the key.
            container.addView(itemView);

            // Setting a listener makes the page clickable, so taps on it are consumed here and do
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ConstraintLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the data set changes.
            return POSITION_NONE;
        }
    }

// Refreshes the photo list whenever files in the watched directory change
public class DirectoryFileObserver extends FileObserver {

    String absolutePath =  "path to your directory";
    /**
     * Events watched: a file closed after writing, a deletion, and a file moved into the
     * directory.
     */
    final static int mask = CLOSE_WRITE | DELETE | MOVED_TO;

    /**
     * The path is kept so the observer can report which directory it watches.
     */
    public DirectoryFileObserver(String path) {
        super(path, mask);
        absolutePath = path;
    }

    @Override
    protected void finalize() {
        super.finalize();
    }

    /**
     * Events arrive on the observer's own thread, so each matching event posts a full
     * setSpinneritems to the UI thread.
     */
    @Override
    public void onEvent(int event, final String path) {
        // A null path is an event on the watched directory itself rather than on a file in it, so
        // it is ignored, and so is an event that arrives once the fragment has left its activity.
        final FragmentActivity activity = getActivity();
        if (path == null || activity == null) {
            return;
        }

        if (event == FileObserver.DELETE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSpinneritems();
                }
            });
        }

        if (event == FileObserver.MODIFY) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSpinneritems();
                }
            });
        }

        if (event == FileObserver.MOVED_TO) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSpinneritems();
                }
            });
        }

        if (event == FileObserver.CLOSE_WRITE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSpinneritems();
                }
            });
        }
    }

    private void updateViewPager() {

            ImageInfoGlobalClass = PickFile();

            if (ImageInfoGlobalClass != null && ImageInfoGlobalClass.size() > 0) {
                if (pageAdapter1iscreated = false) {
                    mAdapter1 = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass, 0);
                    mViewpager1.setAdapter(mAdapter1);
                    pageAdapter1iscreated = true;
                } else {
                    mAdapter1 = null;
                    mAdapter1 = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass, 0);
                    mViewpager1.setAdapter(mAdapter1);
                }
        }
    }
}

    /**
     * Lists the directory, sorts it, and gives one ImageInformation each JPEG's path, name and
     * note, leaving out pic.jpg. The returned list holds that one object, or the method returns
     * null when no name was added.
     */
    private List<Object> PickFile() {

        File myDirectory = getActivity().getExternalFilesDir(null);
        File[] files = myDirectory.listFiles();

        List<Object> ImageInformationGlobal = null;
        ImageInformation ImageInfo = new ImageInformation();
        List<Object> ImageInformationLocal = new ArrayList();

        ImageInformationLocal.clear();

        // Compares the decimal strings of the modification times in reverse, so newer files sort
        // first. For times with the same number of digits, string order equals numeric order:
        // "2000" comes before "1000".
        Comparator FileModificationDateComparator = new Comparator<File>() {
            public int compare(File file1, File file2) {
                return String.valueOf(file2.getAbsoluteFile().lastModified()).compareTo(String.valueOf(file1.getAbsoluteFile().lastModified()));
            }
        };

        if (files != null) {
            Arrays.sort(files, FileModificationDateComparator);

            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    String Extension = files[i].getAbsolutePath().substring((files[i].getAbsolutePath().lastIndexOf(".")));
                    if (Extension.toUpperCase().contains(".JPG")) {

                        if (!files[i].getName().toUpperCase().equalsIgnoreCase("pic.jpg")) {

                            String TxTFilename = files[i].getAbsolutePath();
                            // The note path swaps the extension for ".txt", so "/d/a.jpg" becomes
                            // "/d/a.txt".
                            TxTFilename = TxTFilename.replace(files[i].getAbsolutePath().substring((files[i].getAbsolutePath().lastIndexOf("."))), ".txt");

                            File ImageTxTFile = new File(TxTFilename);

                            if (ImageTxTFile.exists()) {

                                String result = null;
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(ImageTxTFile);
                                    InputStreamReader isr = new InputStreamReader(fis);
                                    BufferedReader bufferedReader = new BufferedReader(isr);
                                    StringBuilder sb = new StringBuilder();
                                    String line = null;
                                    // Lines are joined with the platform line separator, including
                                    // one after the last line.
                                    while ((line = bufferedReader.readLine()) != null) {
                                        sb.append(line + System.getProperty("line.separator"));
                                    }
                                    fis.close();
                                    result = sb.toString();
                                    bufferedReader.close();
                                } catch (FileNotFoundException e) {
                                } catch (IOException e) {
                                }

                                // If reading threw, result is still null and becomes the note.
                                ImageInfo.setImagePicture(files[i].getAbsolutePath());
                                ImageInfo.setImageName(files[i].getName());
                                ImageInfo.setNoteText(result);
                            } else {
                                ImageInfo.setImagePicture(files[i].getAbsolutePath());
                                ImageInfo.setImageName(files[i].getName());
                                // A photo without a note file gets the default note text.
                                ImageInfo.setNoteText(getString(R.string.IMV2));
                            }
                        }
                    }
                }
            }
        }

        if (ImageInfo.getImageName().size() >= 1) {
            ImageInformationLocal.add(ImageInfo);
            ImageInformationGlobal = ImageInformationLocal;
        }

        return ImageInformationGlobal;
    }

    /**
     * First decodes only the dimensions and estimates the full bitmap at 4 bytes per pixel; for
     * example, 4000x3000 gives 48,000,000 bytes, or 46,875 KB. It returns null when the estimate
     * does not fit in the free heap, when decoding fails, or when rotating fails. Otherwise it
     * returns the image turned upright according to its EXIF orientation.
     */
    static Bitmap CorrectlyRotatedBitmap(File file){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills only the option sizes and returns null, so
        // every early return below yields null.
        Bitmap boundsOnlyBitmap = BitmapFactory.decodeFile(file.getPath(), options);

        int Cache_FileBitmapSize = options.outHeight * options.outWidth * 4;
        int Cache_FileBitmapSizeinkb = Cache_FileBitmapSize / 1024;

        Runtime info = Runtime.getRuntime();
        long Maxmem = info.maxMemory();
        Maxmem = Maxmem / 1024;
        // totalMemory minus freeMemory is the heap in use, so the headroom is the maximum heap
        // minus what is used, in KB.
        long Availmem = info.totalMemory() - info.freeMemory();
        Availmem = Availmem / 1024;
        long AvailForCacheinkb = Maxmem - Availmem;

        if (Cache_FileBitmapSizeinkb >= AvailForCacheinkb) {
            return boundsOnlyBitmap;
        }

        Bitmap bitmap = null;

        options.inJustDecodeBounds = false;

        try {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return boundsOnlyBitmap;
        }

        Matrix matrix = new Matrix();

        try {
            // EXIF orientation becomes a matrix: a rotation, a mirror, or a rotation followed by a
            // mirror. An unreadable tag leaves the identity matrix.
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    matrix.setRotate(0);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    matrix.setRotate(0);
                    break;
            }
        } catch (IOException e) {
        }

        try {
            // Applies the matrix with filtering. If decodeFile returned null, this call throws,
            // the exception is caught, and the null check below returns.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            return boundsOnlyBitmap;
        }

        return bitmap;
    }

    /**
     * A static nested dialog that carries the photo path in its arguments, so restoring it needs
     * no reference to the outer fragment.
     */
    public static class AddNoteDialog extends DialogFragment {

        public static AddNoteDialog newInstance(String filepathAddNote) {
            AddNoteDialog addNoteDialog = new AddNoteDialog();
            Bundle args = new Bundle();
            args.putString("filepathAddNote", filepathAddNote);
            addNoteDialog.setArguments(args);
            return addNoteDialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The text box is the dialog's only content. The positive button saves its text; the
            // negative button just closes the dialog.
            final EditText txtNote = new EditText(getContext());
            txtNote.setHint(getString(R.string.AND1));

            AlertDialog noteDialog =new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.AND2))
                    .setPositiveButton(getString(R.string.AND3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String Note = txtNote.getText().toString();

                            // The path is read from the arguments at click time, so it is the same
                            // path after the dialog is recreated.
                            SaveNote_Click(getArguments().getString("filepathAddNote"), Note,getContext());
                        }
                    })
                    .setNegativeButton(getString(R.string.AND4), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setView(txtNote)
                    .create();
            return noteDialog;
        }
    }


        /**
         * Writes the note next to the photo by replacing "jpg" in the path with "txt", overwriting
         * any earlier note. The saved toast is shown only once the note was written.
         */
        private static void SaveNote_Click(String FilePath, String Note, Context context) {

        // Every "jpg" in the path is replaced, so "/d/a.jpg" becomes "/d/a.txt".
        String NoteFilename = FilePath.replace("jpg", "txt");
        File NoteFile = new File(NoteFilename);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(NoteFile);
            // The note is written in the platform's default charset, which is also what PickFile's
            // reader uses.
            fos.write(Note.getBytes());
            Toast.makeText(context, R.string.SNC2, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.SNC1, Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
