/*
 * Shows the JPG photos from the app's external files directory as swipeable pages, sorted by
 * modification time, each with the text of its same-named .txt note or a placeholder string.
 * onViewCreated builds the data with PickFile() and a ViewPagerAdapter over parallel arrays of
 * names, notes and paths, then starts a static DirectoryFileObserver on that directory. Tapping a
 * page opens MaintenenceFileDialog, which leads either to DeleteFileDialog, removing the photo and
 * its note, or to AddNoteDialog, rewriting the note through SaveNote_Click. Those file changes
 * come back as observer events, which rebuild the adapter on the UI thread.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
 * {@link PhotoDeleteFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 *
 */
public class PhotoDeleteFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private static final String TAG = "Camera2BasicFragment";
    /**
     * Tag under which each page's MaintenenceFileDialog is shown in the child fragment manager.
     */
    private static final String FRAGMENT_DIALOG = "dialog";
    /**
     * Static, so one observer is shared by every instance of this fragment; onViewCreated stops
     * the previous one before replacing it, and onDetach stops it.
     */
    public static DirectoryFileObserver directoryFileObserver;
    FileObserver fileObserverVar;
    private ViewPager mViewpager;
    private TextView mTextview;
    PagerAdapter mAdapter;
    /**
     * Result of the latest PickFile(): null when no photo was found, otherwise a list whose single
     * element holds every photo.
     */
    List<Object> ImageInfoGlobalClass;
    /**
     * Set true once onViewCreated installs an adapter; the reload paths set it back to false.
     */
    private boolean pageAdapteriscreated = false;

    private OnFragmentInteractionListener mListener;

    public PhotoDeleteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhotoDeleteFragment.
     */
    public static PhotoDeleteFragment newInstance(String param1, String param2) {
        PhotoDeleteFragment fragment = new PhotoDeleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the empty constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The inflated layout must contain the mviewpager and mtextview views looked up in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_delete, container, false);
    }

    /**
     * Forwards to the host only while attached; between onDetach and the next onAttach the
     * listener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at once with a RuntimeException,
        // rather than on its first interaction.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Stopping here ends file events once the fragment leaves the activity; the static field
        // keeps the stopped observer until the next onViewCreated replaces it.
        if (directoryFileObserver != null)
        {
            directoryFileObserver.stopWatching();
        }
    }

    /**
     * Implemented by the host activity, as onAttach requires.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Both views are found before PickFile() runs, since PickFile() sets their visibility.
        mViewpager = view.findViewById(R.id.mviewpager);
        mTextview = view.findViewById(R.id.mtextview);


        // With no photos PickFile() returns null, and the pager keeps no adapter until a later
        // file event finds one.
        ImageInfoGlobalClass = PickFile();
        if (ImageInfoGlobalClass != null && ImageInfoGlobalClass.size()>0) {
            mAdapter = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass);
            mViewpager.setAdapter(mAdapter);
            pageAdapteriscreated = true;
        }
        // Watches the app's external files directory, the same directory PickFile() lists, so
        // photos or notes written or deleted there reload the pager. An observer left from an
        // earlier view stops first.
        if (directoryFileObserver != null)
        {
            directoryFileObserver.stopWatching();
        }
        directoryFileObserver = new DirectoryFileObserver(getActivity().getExternalFilesDir(null).getAbsolutePath());
        directoryFileObserver.startWatching();
    }

    /**
     * Reloads the list and swaps in a fresh adapter only when photos remain; when none remain
     * PickFile() has already hidden the pager and shown the text view, and the old adapter stays
     * set behind it.
     */
    private void updateViewPager()
    {
        ImageInfoGlobalClass = PickFile();
        if (ImageInfoGlobalClass != null && ImageInfoGlobalClass.size()>0) {
            pageAdapteriscreated = false;
            mAdapter = null;
            mAdapter = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass);
            mViewpager.setAdapter(mAdapter);
        }
    }


    /**
     * Watches one directory, not its subdirectories, for deletions, files moved in and files
     * closed after writing; each matching event reloads the pager.
     */
    public class DirectoryFileObserver extends FileObserver {
        /**
         * Holds a copy of the watched path; the FileObserver superclass receives the path through
         * the constructor.
         */
        String aboslutePath = "path to your directory";

        /**
         * The three flags are OR-ed into one bit mask, so the system reports only these kinds of
         * event to onEvent.
         */
        final static int mask = FileObserver.DELETE | FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE;

        public DirectoryFileObserver(String absoluteDirectoryPath) {
            super(absoluteDirectoryPath, mask);
            this.aboslutePath = absoluteDirectoryPath;
        }

        @Override
        protected void finalize() {
            super.finalize();
        }

        /**
         * FileObserver delivers events on its own background thread, so every reload is posted to
         * the activity's UI thread before the ViewPager is touched.
         */
        @Override
        public void onEvent(final int event,final String path) {
            // Events with no file name are ignored, since there is no file to react to, and so are
            // events that arrive once the fragment has left its activity.
            final FragmentActivity activity = getActivity();
            if (path == null || activity == null) {
                return;
            }
            // Each branch compares the whole event value, so a reload is posted only when the
            // event equals one of the checked constants.
            if (event == FileObserver.CLOSE_WRITE) {
                activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViewPager();
                            }
                        });
            }
            if (event == FileObserver.DELETE) {
                activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViewPager();
                            }
                        });
            }
            if (event == FileObserver.MODIFY) {
                activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViewPager();
                            }
                        });
            }
            if (event == FileObserver.MOVED_TO) {
                activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViewPager();
                            }
                        });
            }

        }

/**
 * Shadows the fragment's own updateViewPager(), so the observer's Runnables call this copy,
 * already on the UI thread through runOnUiThread.
 */
private void updateViewPager()
{
    // A reload posted just before the fragment left its activity does nothing.
    if (getActivity() == null) {
        return;
    }
    // Reading the directory again picks up the file that raised the event, such as a note just
    // saved or a photo just deleted.
    ImageInfoGlobalClass = PickFile();
    if (ImageInfoGlobalClass != null && ImageInfoGlobalClass.size()>0) {
        // assigns false, so the adapter is always rebuilt in the else branch
        if (pageAdapteriscreated = false) {
            mAdapter = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass);
            mViewpager.setAdapter(mAdapter);
            pageAdapteriscreated = true;
        }
        else {
            // A fresh adapter is set instead of calling notifyDataSetChanged, so every page is
            // rebuilt from the new arrays.
            mAdapter = null;
            mAdapter = new ViewPagerAdapter(getContext(), ImageInfoGlobalClass);
            mViewpager.setAdapter(mAdapter);
        }
    }
}
    }

    /**
     * Serves pages from three parallel arrays indexed by page position: display names, note texts
     * and photo paths, all taken from one ImageInformation.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;
        List<Object> ImageInfo;
        //Arrays to hold data
        List<String> FilenameDisplayArray = new ArrayList<>();
        List<String> NoteDisplayFilenameArray = new ArrayList<>();
        List<String> PhotoDisplayFilenameArray = new ArrayList<>();
        /**
         * Array forms of the lists; getCount() uses the name array's length, so the three arrays
         * must stay equally long for every position to be valid.
         */
        String[] FilenameDisplay;
        String[] NoteDisplayFilename;
        String[] PhotoDisplayFilename;



        public ViewPagerAdapter(Context context, List<Object> ImageInfo) {
            this.context = context;
            this.ImageInfo = ImageInfo;
            // The loop keeps the lists of the last element only; PickFile() builds a list with a
            // single ImageInformation, so that element supplies every page.
            for (ImageInformation imageInformation : (List<ImageInformation>)(List<?>) ImageInfo) {
                FilenameDisplayArray = imageInformation.getImageName();
                NoteDisplayFilenameArray = imageInformation.getNoteText();
                PhotoDisplayFilenameArray = imageInformation.getImagePicture();
            }
            // toArray(new String[0]) yields arrays sized to each list, e.g. three photos give
            // three-element arrays and three pages.
            FilenameDisplay = FilenameDisplayArray.toArray(new String[0]);
            NoteDisplayFilename = NoteDisplayFilenameArray.toArray(new String[0]);
            PhotoDisplayFilename = PhotoDisplayFilenameArray.toArray(new String[0]);



        }

        /**
         * Empties the previously held list object before adopting the new one, so anything else
         * sharing that old list sees it cleared.
         */
        public void resetData(List<Object> ImageInfo){
            this.ImageInfo.clear();
            this.ImageInfo = ImageInfo;

            for (ImageInformation imageInformation : (List<ImageInformation>)(List<?>) ImageInfo) {
                FilenameDisplayArray = imageInformation.getImageName();
                NoteDisplayFilenameArray = imageInformation.getNoteText();
                PhotoDisplayFilenameArray = imageInformation.getImagePicture();
            }
            FilenameDisplay = FilenameDisplayArray.toArray(new String[0]);
            NoteDisplayFilename = NoteDisplayFilenameArray.toArray(new String[0]);
            PhotoDisplayFilename = PhotoDisplayFilenameArray.toArray(new String[0]);
        }


        @Override
        public int getCount () {

            return FilenameDisplay.length;

        }


        /**
         * instantiateItem returns the inflated layout root, which this method and destroyItem both
         * treat as a ConstraintLayout.
         */
        @Override
        public boolean isViewFromObject (View view, Object object){
            return view == ((ConstraintLayout) object);
        }

        @Override
        public Object instantiateItem (ViewGroup container,final int position){

            // The layout choice depends only on the display's current rotation; ROTATION_270 and
            // any other value fall through to reverse landscape.
            int rotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            int orientation;

            // Get the screen rotation
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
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

            //Set up image display, image name display, and starting swipe arrows

            View swipeLayout;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only the ROTATION_0 case gets the portrait layout; the other three rotations share
            // the default one.
            if (orientation ==  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                swipeLayout = inflater.inflate(R.layout.fragment_photo_swipe_basic_control_portrait, container, false);
            }
            else
            {
                swipeLayout = inflater.inflate(R.layout.fragment_photo_swipe_basic_control, container, false);
            }

            //Labels
            TextView FilenameDisplay = swipeLayout.findViewById(R.id.FilenameDisplay);
            TextView NoteDisplay = swipeLayout.findViewById(R.id.NoteDisplay);
            //image
            if (this.FilenameDisplay[position].contains("SimplePhoto"))
            {
                // Each marker word found in the name is replaced by its localized string and
                // written back into the array, so a later tap passes the localized name on to the
                // dialogs.
                this.FilenameDisplay[position] = this.FilenameDisplay[position].replace("SimplePhoto",
                        getString(R.string.SimplePhoto));
            }
            if (this.FilenameDisplay[position].contains("NoFacePhoto"))
            {
                this.FilenameDisplay[position] = this.FilenameDisplay[position].replace("NoFacePhoto",
                        getString(R.string.NoFacePhoto));
            }
            if (this.FilenameDisplay[position].contains("ObscuredPhoto"))
            {
                this.FilenameDisplay[position] = this.FilenameDisplay[position].replace("ObscuredPhoto",
                        getString(R.string.ObscuredPhoto));
            }
            // Drops the last six characters of the possibly localized name; for example a
            // 14-character name shows its first 8.
            FilenameDisplay.setText(this.FilenameDisplay[position].substring(0,this.FilenameDisplay[position].length()-6));
            //Note
            NoteDisplay.setText(this.NoteDisplayFilename[position]);


            //set the image
            ImageView PhotoDisplay = swipeLayout.findViewById(R.id.PhotoDisplay);
            // Glide loads the photo file asynchronously into the page's ImageView, so decoding the
            // image does not block instantiateItem.
            Glide.with(context).load(Uri.fromFile(new File(this.PhotoDisplayFilename[position]))).into(PhotoDisplay);

           //set the arrows
            ImageView LeftArrow = swipeLayout.findViewById(R.id.leftArrow);
            ImageView RightArrow = swipeLayout.findViewById(R.id.rightArrow);

            // Arrow rules by position: with one page both arrows hide; the first of several pages
            // shows only the right arrow, the last only the left, and any middle page both. With
            // three pages, page 0 shows right, page 1 both, page 2 left.
            if (position == 0 && this.PhotoDisplayFilename.length==1)
            {
                LeftArrow.setVisibility(View.GONE);
                RightArrow.setVisibility(View.GONE);
            }
            if (position == 0 && this.PhotoDisplayFilename.length>1)
            {
                LeftArrow.setVisibility(View.GONE);
                RightArrow. setVisibility(View.VISIBLE);
            }
            if ((this.PhotoDisplayFilename.length - 1) == position && this.PhotoDisplayFilename.length!=1)
            {
                LeftArrow.setVisibility(View.VISIBLE);
                RightArrow.setVisibility(View.GONE);
            }
            if (position != 0 && position != (this.PhotoDisplayFilename.length - 1))
            {
                LeftArrow.setVisibility(View.VISIBLE);
                RightArrow.setVisibility(View.VISIBLE);
            }
            // The page is added to the container before it is returned; destroyItem later removes
            // this same view.
            container.addView(swipeLayout);
            // The click opens the maintenance dialog with this position's name, photo path and
            // note text, read from the arrays at click time.
            swipeLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MaintenenceFileDialog.newInstance(ViewPagerAdapter.this.FilenameDisplay[position],
                                    ViewPagerAdapter.this.PhotoDisplayFilename[position],ViewPagerAdapter.this.NoteDisplayFilename[position]).show(getChildFragmentManager(), FRAGMENT_DIALOG);
                        }
                    });
            return swipeLayout;

        }

        @Override
        public void destroyItem(ViewGroup container,int position, Object object)
        {
            container.removeView((ConstraintLayout) object);

        }

        /**
         * POSITION_NONE makes the ViewPager treat every existing page as changed whenever it
         * re-checks them, so pages are recreated rather than reused.
         */
        @Override
        public int getItemPosition(Object object){

            return PagerAdapter.POSITION_NONE;

        }



    }

    /**
     * Lists the app's external files directory and gathers every JPG except PIC.JPG into one
     * ImageInformation, attaching the text of the matching .txt note or a placeholder string.
     * Returns a one-element list when at least one photo was found, otherwise null, and shows
     * either the pager or the empty-state text view as a side effect.
     */
    private List<Object> PickFile()

    {
        List<Object> ImageInfo = null;
        // listFiles() returns null if the directory cannot be read, which skips the loop and leads
        // to the empty-state branch.
        File[] files = getActivity().getExternalFilesDir(null).listFiles();

        // One ImageInformation receives every matching file through its setters, so all photos end
        // up in a single list element.
        ImageInformation imageInformation = new ImageInformation();
        List<Object> ImageInfoList = new ArrayList<>();

        //sort the data
        Comparator<File> fileComparator = new Comparator<File>() {
            // Compares lastModified values as decimal strings with o2 before o1, so among
            // timestamps of the same digit count the newest file sorts first; e.g. "1700000000000"
            // sorts before "1600000000000".
            @Override
            public int compare(File o1, File o2) {
                return String.valueOf(o2.getAbsoluteFile().lastModified()).compareTo(String.valueOf(o1.getAbsoluteFile().lastModified()));
            }
        };

            ImageInfoList.clear();
            if (files != null) {
                Arrays.sort(files, fileComparator);
            for (int i = 0; i < files.length; i++)
            {
                    // Accepts a file when the text from its last dot, uppercased, contains ".JPG"
                    // and its name is not PIC.JPG in any letter case; e.g. "a.jpg" passes while
                    // "pic.jpg" and "a.png" do not.
                    if (files[i] != null && files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf(".")).toUpperCase().contains(".JPG") && !files[i].getName().toUpperCase().equalsIgnoreCase("PIC.JPG")) {
                        // Builds the note path by swapping the extension for ".txt", the same rule
                        // AddNoteDialog, SaveNote_Click and DeleteFileDialog use.
                        final String textNoteFilename = files[i].getAbsolutePath().replace(files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf(".")), ".txt");
                        File file = new File(textNoteFilename);
                        if (file.exists()) {
                            String ContentofText = null;

                            // Each line is re-joined with the platform line separator, so a
                            // non-empty note ends with one; if reading fails the note stays null.
                            try {
                                // open the file for reading
                                FileInputStream in = new FileInputStream(file);


                                InputStreamReader inputStreamReader = new InputStreamReader(in);

                                BufferedReader reader = new BufferedReader(inputStreamReader);

                                StringBuilder sb = new StringBuilder();
                                String line = null;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line + System.getProperty("line.separator"));
                                }
                                in.close();

                                ContentofText = sb.toString();
                                reader.close();
                            } catch (IOException e) {
                            }
                            imageInformation.setImagePicture(files[i].getAbsolutePath());
                            imageInformation.setImageName(files[i].getName());
                            imageInformation.setNoteText(ContentofText);
                        } else {
                            // Photos without a note file get the IMV2 placeholder, and
                            // DeleteFileDialog compares against this same string to decide whether
                            // to delete a note file.
                            imageInformation.setImagePicture(files[i].getAbsolutePath());
                            imageInformation.setImageName(files[i].getName());
                            imageInformation.setNoteText(getString(R.string.IMV2));
                        }
                    }
            }
            }

                // At least one name means at least one photo; for example two JPGs give two names,
                // and the list gets its single element.
                if (imageInformation.getImageName().size()>=1) // list of files is not less than 1
                {
                    ImageInfoList.add(imageInformation);

                    mViewpager.setVisibility(View.VISIBLE);
                    mTextview.setVisibility(View.GONE);
                    ImageInfo = ImageInfoList;
                }
                else
                {
                    mViewpager.setVisibility(View.GONE);
                    mTextview.setVisibility(View.VISIBLE);
                 }
                // Null, not an empty list, signals that no photo was found; the callers check for
                // null before building an adapter.
                return ImageInfo;
    }


    /**
     * Edits the note of one photo: prefills the editor from the .txt file beside the photo, shows
     * a hint when none exists, and saves on the positive button.
     */
    public static class AddNoteDialog extends DialogFragment {

        /**
         * The three values travel in the arguments Bundle so they survive the dialog being
         * recreated; onCreateDialog reads only the photo path.
         */
        public static AddNoteDialog newInstance(String FilenameDisplay, String PhotoDisplayFilename,String NoteDisplayFilename) {
            AddNoteDialog dialog = new AddNoteDialog();

            final Bundle args = new Bundle();

            args.putString("FilenameDisplay", FilenameDisplay);
            args.putString("PhotoDisplayFilePath", PhotoDisplayFilename);
            args.putString("NoteDisplayText", NoteDisplayFilename);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final EditText txtNote = new EditText(getContext());
            // The extension is swapped for ".txt" as PickFile() does, for example "/d/x.JPG"
            // becomes "/d/x.txt".
            String PhotoFilePath = getArguments().getString("PhotoDisplayFilePath");
            String FileName = PhotoFilePath.replace(PhotoFilePath.substring(PhotoFilePath.lastIndexOf(".")), ".txt");
            File file = new File(FileName);
            if (file.exists())
            {
                try {
                    // open the file for reading
                    FileInputStream in = new FileInputStream(file);


                    InputStreamReader inputStreamReader = new InputStreamReader(in);

                    BufferedReader reader = new BufferedReader(inputStreamReader);

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Reading mirrors PickFile(), so the editor shows the same text as the page,
                    // trailing separator included; a read error leaves the field empty.
                    while((line=reader.readLine()) !=null){
                        sb.append(line + System.getProperty("line.separator"));
                    }
                    in.close();

                    String ContentofText = sb.toString();

                    txtNote.setText(ContentofText);
                    reader.close();
                }
                catch (IOException e) {}
            }
            else
            {
                txtNote.setHint(getString(R.string.AND1));
            }

            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.AND2))
                    .setPositiveButton(getString(R.string.AND3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String NoteContent = txtNote.getText().toString();
                            // The path is read from the arguments again at click time;
                            // SaveNote_Click writes beside the photo, and closing that file raises
                            // CLOSE_WRITE in the watched directory, which reloads the pager.
                            SaveNote_Click(getArguments().getString("PhotoDisplayFilePath"),NoteContent,getContext());

                        }
                    })
                    .setNegativeButton(getString(R.string.AND4), new DialogInterface.OnClickListener() {
                        // An empty listener is enough here, since AlertDialog dismisses itself
                        // after a button click.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })

                    .setView(txtNote)
                    .create();

        }
    }

    /**
     * Overwrites the note file with the given text, encoded in the platform default charset. The
     * success toast is shown once the text was written; a failed open or write shows the failure
     * toast alone.
     */
    private static void SaveNote_Click(String PhotoDisplayFilename,String NoteContent,Context context) {
            //Save Note to text file
            String FileName = PhotoDisplayFilename.replace(PhotoDisplayFilename.substring(PhotoDisplayFilename.lastIndexOf(".")), ".txt");

            File file = new File(FileName);

            // Starts as null so the finally block can tell whether the stream was ever opened.
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                fOut.write(NoteContent.getBytes());
                Toast.makeText(context, R.string.SNC2, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, R.string.SNC1, Toast.LENGTH_SHORT).show();
            } finally {
                // Closing runs on both the success and failure paths; a failure to close is only
                // printed and shows no toast.
                try {
                    if (fOut != null) {
                        fOut.close();
                     }
                } catch (IOException e) {
                    e.printStackTrace();
                }}
    }

    /**
     * Shown when a page is tapped; its negative button leads to deletion, its positive button to
     * note editing, and the neutral button only closes it.
     */
    public static class MaintenenceFileDialog extends DialogFragment {

        public static MaintenenceFileDialog newInstance(String FilenameDisplay, String PhotoDisplayFilename,String NoteDisplayFilename) {
            MaintenenceFileDialog dialog = new MaintenenceFileDialog();

            final Bundle args = new Bundle();
            args.putString("FilenameDisplay", FilenameDisplay);
            args.putString("PhotoDisplayFilePath", PhotoDisplayFilename);
            args.putString("NoteDisplayText", NoteDisplayFilename);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.MD1))
                    .setMessage(getString(R.string.MD2))
                    .setNegativeButton(getString(R.string.MD3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // The follow-up dialog is shown in the activity's fragment
                                // manager, so it outlives this dialog, which closes after the
                                // click; the cast needs the host to be a FragmentActivity.
                                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                                DeleteFileDialog.newInstance(getArguments().getString("FilenameDisplay"), getArguments().getString("PhotoDisplayFilePath"), getArguments().getString("NoteDisplayText")).show(fm,"DeleteFileDialog");
                                }
                    })
                    .setPositiveButton(getString(R.string.MD4), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                                // Passes the same three arguments on unchanged.
                                AddNoteDialog.newInstance(getArguments().getString("FilenameDisplay"), getArguments().getString("PhotoDisplayFilePath"), getArguments().getString("NoteDisplayText")).show(fm,"AddNoteDialog");

                        }
                    })
                    .setNeutralButton(getString(R.string.MD5), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();

        }
    }

    /**
     * Asks for confirmation, then deletes the photo and, unless the page showed the placeholder
     * note, its .txt note.
     */
    public static class DeleteFileDialog extends DialogFragment {

        public static DeleteFileDialog newInstance(String FilenameDisplay, String PhotoDisplayFilename,String NoteDisplayFilename) {
            DeleteFileDialog dialog = new DeleteFileDialog();

            final Bundle args = new Bundle();
            args.putString("FilenameDisplay", FilenameDisplay);
            args.putString("PhotoDisplayFilePath", PhotoDisplayFilename);
            args.putString("NoteDisplayText", NoteDisplayFilename);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.DFD7))
                    .setMessage(getString(R.string.DFD8))
                    .setPositiveButton(getString(R.string.DFD4), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String FilePath = getArguments().getString("PhotoDisplayFilePath");
                            File filedeleteBMP = new File(FilePath);
                            // The existence check guards the delete, and the toast below is shown
                            // whatever delete() returns.
                            if (filedeleteBMP.exists()) {
                                filedeleteBMP.delete();
                            }
                            // The placeholder text marks a photo that had no note file when the
                            // list was read, so no .txt deletion is tried; the comparison ignores
                            // letter case.
                            if(!getArguments().getString("NoteDisplayText").equalsIgnoreCase(getString(R.string.IMV2))) { //original text
                            String textNoteFilename = filedeleteBMP.getAbsolutePath().replace(filedeleteBMP.getAbsolutePath().substring(filedeleteBMP.getAbsolutePath().lastIndexOf(".")), ".txt");
                            File filedeleteTXT = new File(textNoteFilename);
                            if (filedeleteTXT.exists()) {
                                 filedeleteTXT.delete();
                            }
                        }
                            // Each deletion raises a DELETE event in the watched directory, which
                            // is how the pager drops the page.
                            Toast.makeText(getContext(), getString(R.string.DFD5), Toast.LENGTH_SHORT).show();

                        }
                    })
                    .setNegativeButton(getString(R.string.DFD6), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();

        }
    }

}
