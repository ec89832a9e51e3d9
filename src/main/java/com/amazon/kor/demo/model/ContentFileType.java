/*
 * Describes a kind of content file by id, description and a path relative to external storage,
 * with the known type ids as string constants. The path helper joins contentPath onto the deployed
 * directory to find where files of this type go. The constructor and the Lombok-generated setters
 * reject null for all three fields. equals and hashCode are written out over all three fields.
 */
package com.amazon.kor.demo.model;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * This class defines {@link ContentFile} id's, their descriptions, and the relative paths under
 * the "shared" external storage available to all Android apps.
 */
@Getter
@Setter
public class ContentFileType {
    @NonNull private String id;
    @NonNull private String description;
    @NonNull private String contentPath;

    public static final String TYPE_CONTACTS = "contacts";
    public static final String TYPE_MUSIC = "music";
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_PERIODICAL = "periodical";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_EBOOK = "ebook";
    public static final String TYPE_AIVMOVIE = "aivmovie";
    public static final String TYPE_AUDIBLE = "audible";
    public static final String TYPE_PAGEFLIPPER_IMAGES = "pageflipper_images";
    public static final String TYPE_PAGEFLIPPER_VIDEO = "pageflipper_video";
    public static final String TYPE_ANDROIDAPP = "androidapp";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_GAMES = "games";
    public static final String TYPE_GOODREADS = "goodreads";
    public static final String TYPE_OTHERS = "others";
    public static final String TYPE_CALENDARPROVIDER = "calendarprovider";
    public static final String TYPE_CALENDAR = "calendar";

    public ContentFileType(@NonNull String id, @NonNull String description,
                           @NonNull String contentPath) {
        // Each argument is checked in turn, so when several are null the exception names the first
        // of id, description and contentPath.
        if (id == null) {
            throw new NullPointerException("id");
        }
        if (description == null) {
            throw new NullPointerException("description");
        }
        if (contentPath == null) {
            throw new NullPointerException("contentPath");
        }
        this.id = id;
        this.description = description;
        this.contentPath = contentPath;
    }

    /**
     * equals calls this on the other object, keeping equality symmetric if a subclass narrows it.
     */
    public boolean canEqual(Object other) {
        return other instanceof ContentFileType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContentFileType)) {
            return false;
        }
        ContentFileType other = (ContentFileType) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisId = getId();
        String otherId = other.getId();
        // All three fields must match. Two types with id "music" but different contentPath values
        // are not equal, and neither would be found in a hash set under the other.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
            return false;
        }
        String thisContentPath = getContentPath();
        String otherContentPath = other.getContentPath();
        return thisContentPath == null ? otherContentPath == null : thisContentPath.equals(otherContentPath);
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields as equals, each as result*31 + hash, so equal types hash
        // alike. The null branches give 0 for a field, but the constructor and setters keep the
        // fields non-null.
        int result = 1;
        String thisId = getId();
        result = result * 31 + (thisId == null ? 0 : thisId.hashCode());
        String thisDescription = getDescription();
        result = result * 31 + (thisDescription == null ? 0 : thisDescription.hashCode());
        String thisContentPath = getContentPath();
        result = result * 31 + (thisContentPath == null ? 0 : thisContentPath.hashCode());
        return result;
    }
}
