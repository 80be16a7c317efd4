package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * Drives the manage screen. A tap on its pager opens a dialog whose buttons lead either to
 * deleting the shown photo with its note or to editing that note. The tests then check the files
 * on disk, the toast and what the pager shows.
 */
public class ManageScreenTest extends PhotoTestBase {

    private ViewPager pager() {
        return activity.findViewById(R.id.mviewpager);
    }

    /**
     * Reads the name from the pager's first child, which these tests treat as the page on show.
     */
    private String shownName() {
        return ((TextView) pager().getChildAt(0).findViewById(R.id.FilenameDisplay)).getText().toString();
    }

    @Test
    public void tapThenDeleteRemovesThePhotoAndItsNote() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        File newest = photo("After01.jpg", 40, 60, Color.BLUE, 2);
        write("After01.txt", "Day two");
        start();
        // The newest photo is shown first.
        assertEquals("After", shownName());

        // The tap opens the MD1 dialog. Its negative button leads on to the DFD7 confirmation, and
        // that dialog's positive button deletes.
        touch(pager(), 0);
        assertEquals(string(R.string.MD1), shadowOf(dialog()).getTitle().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(string(R.string.DFD7), shadowOf(dialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);

        // Both the photo and its .txt note are removed. The pager drops to one page only once the
        // folder change is noticed, so the test waits for that before expecting "Before".
        assertFalse(newest.exists());
        assertFalse(new File(dir(), "After01.txt").exists());
        assertEquals(string(R.string.DFD5), toast());
        idleUntil(() -> pager().getAdapter().getCount() == 1);
        assertEquals("Before", shownName());
    }

    @Test
    public void addOrEditNoteShowsTheNoteAndSavesTheNewText() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        write("Before01.txt", "Day one");
        start();

        // The MD1 dialog's positive button opens the note editor, filled with the stored note plus
        // a line separator. Saving writes exactly the typed text, with no separator added.
        touch(pager(), 0);
        click(AlertDialog.BUTTON_POSITIVE);
        EditText note = (EditText) shadowOf(dialog()).getView();
        assertEquals("Day one" + System.lineSeparator(), note.getText().toString());
        note.setText("Day one, morning");
        click(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Day one, morning", new String(Files.readAllBytes(new File(dir(), "Before01.txt").toPath())));
        assertEquals(string(R.string.SNC2), toast());
    }

    @Test
    public void aNoteForAnUpperCaseJpgGoesBesideThePhoto() throws Exception {
        // For an upper-case .JPG, the test keeps the photo's bytes so it can show the note did not
        // overwrite the photo. The note must land in Before01.txt.
        File photo = photo("Before01.JPG", 40, 60, Color.RED, 1);
        byte[] image = Files.readAllBytes(photo.toPath());
        start();

        touch(pager(), 0);
        click(AlertDialog.BUTTON_POSITIVE);
        EditText note = (EditText) shadowOf(dialog()).getView();
        // With no note file, the editor starts empty.
        assertEquals("", note.getText().toString());
        note.setText("Day one");
        click(AlertDialog.BUTTON_POSITIVE);

        assertArrayEquals(image, Files.readAllBytes(photo.toPath()));
        assertEquals("Day one", new String(Files.readAllBytes(new File(dir(), "Before01.txt").toPath())));
    }

    @Test
    public void aNoteThatCannotBeWrittenIsReported() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        // A directory in the note's place makes the write fail, which must give the SNC1 toast
        // instead of the SNC2 one.
        new File(dir(), "Before01.txt").mkdir();
        start();

        touch(pager(), 0);
        click(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shadowOf(dialog()).getView()).setText("Day one");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.SNC1), toast());
    }
}
