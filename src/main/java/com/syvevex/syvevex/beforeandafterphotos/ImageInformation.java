package com.syvevex.syvevex.beforeandafterphotos;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos PickFile() found, as three parallel lists with one entry a photo: its absolute path,
 * its file name and its note text.
 */
public class ImageInformation {
    /**
     * Index i of each list is the same photo only while every photo calls all three setters once.
     */
    private List<String> ImagePicture = new ArrayList<>();
    private List<String> ImageName = new ArrayList<>();
    private List<String> NoteText = new ArrayList<>();

    public void setImagePicture(String imagePicture) {
        ImagePicture.add(imagePicture);
    }

    public void setImageName(String imageName) {
        ImageName.add(imageName);
    }

    public void setNoteText(String noteText) {
        NoteText.add(noteText);
    }

    /**
     * These getters return the live lists, so callers' changes show here.
     */
    public List<String> getImagePicture() {
        return ImagePicture;
    }

    public List<String> getImageName() {
        return ImageName;
    }

    public List<String> getNoteText() {
        return NoteText;
    }
}
