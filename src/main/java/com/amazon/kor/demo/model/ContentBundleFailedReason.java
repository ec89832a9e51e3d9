/*
 * Pairs an integer failure code with a text description for a content bundle, with the known codes
 * as int constants and NONE as the no-failure value. Lombok supplies the all-arguments
 * constructor, the accessors and the null checks on description. Equality and hashing are written
 * out by hand over both fields.
 */
package com.amazon.kor.demo.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * This class defines reason for failing a particular content-bundle.
 */
@Getter
@AllArgsConstructor
@Setter
public class ContentBundleFailedReason {
     private int id;
     @NonNull
     private String description;

    public static final int FAILURE_NONE = -1;
    public static final int FAILURE_LOCALE = 0;
    public static final int FAILURE_DEVICETYPE = 1;
    public static final int FAILURE_APPVERSION = 2;
    public static final int FAILURE_STORAGE = 3;
    public static final int FAILURE_RETRIEVE = 4;
    public static final int FAILURE_STAGING = 5;
    public static final int FAILURE_REMOVING = 6;

    /** No failure, as provider.sql seeds it. */
    public static final ContentBundleFailedReason NONE = new ContentBundleFailedReason(FAILURE_NONE, "none");

    /**
     * equals calls this on the other object, so a subclass that narrows it can refuse to match a
     * plain instance and equality stays symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof ContentBundleFailedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContentBundleFailedReason)) {
            return false;
        }
        ContentBundleFailedReason other = (ContentBundleFailedReason) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getId() != other.getId()) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        return thisDescription == null ? otherDescription == null : thisDescription.equals(otherDescription);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: id 3 gives 1*31+3 = 34 here, then the next step gives 34*31 = 1054 plus the
        // description's hash.
        result = result * 31 + getId();
        String thisDescription = getDescription();
        result = result * 31 + (thisDescription == null ? 0 : thisDescription.hashCode());
        return result;
    }
}
