/*
 * Models a bundle lifecycle state as an id string and a description string, with the known state
 * names as string constants. DEPLOYED and PRE_PROCESSING_STATES are shared prebuilt instances.
 * Because equals and hashCode compare both fields, a state built elsewhere with the same two
 * strings matches them and is found in the set. Lombok generates the getters and setters, and the
 * setters reject null because the fields are marked @NonNull.
 */
package com.amazon.kor.demo.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * This class defines states related to a particular installed instance of a {@link
 * ContentBundle}.
 */
@Getter @Setter
public class ContentBundleState {
    @NonNull private String id;
    @NonNull private String description;

    /** Description of STATE_NEW. */
    public static final String STATE_NEW = "new";

    /** Description of STATE_DOWNLOADING. */
    public static final String STATE_DOWNLOADING = "downloading";
    /** Description of STATE_DOWNLOADED. */
    public static final String STATE_DOWNLOADED = "downloaded";

    /** Description of STATE_UNPACKED. */
    public static final String STATE_UNPACKED = "unpacked";

    /** Description of STATE_DEPLOYED. */
    public static final String STATE_DEPLOYED = "deployed";

    /** Description of STATE_DELETED. */
    public static final String STATE_DELETED = "deleted";

    /** Description of STATE_FAILED. */
    public static final String STATE_FAILED = "failed";

    /** Description of STATE_READY_TO_DELETE. */
    public static final String STATE_READY_TO_DELETE = "ready_to_delete";

    /** The deployed state, as provider.sql seeds it. */
    public static final ContentBundleState DEPLOYED = new ContentBundleState(STATE_DEPLOYED, STATE_DEPLOYED);

    /** The states before a bundle is unpacked, while its content type is not known yet. */
    public static final Set<ContentBundleState> PRE_PROCESSING_STATES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    new ContentBundleState(STATE_NEW, STATE_NEW),
                    new ContentBundleState(STATE_DOWNLOADING, STATE_DOWNLOADING),
                    new ContentBundleState(STATE_DOWNLOADED, STATE_DOWNLOADED))));

    /** Constructor. */
    public ContentBundleState(@NonNull String id,
                              @NonNull String description) {
        // A null id or description throws NullPointerException naming that argument, so the fields
        // never start out null.
        if (id == null) {
            throw new NullPointerException("id");
        }
        if (description == null) {
            throw new NullPointerException("description");
        }
        this.id = id;
        this.description = description;
    }

    /**
     * equals calls this on the other object, so a subclass that narrows canEqual can decline to
     * equal a plain ContentBundleState.
     */
    public boolean canEqual(Object other) {
        return other instanceof ContentBundleState;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContentBundleState)) {
            return false;
        }
        ContentBundleState other = (ContentBundleState) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisId = getId();
        String otherId = other.getId();
        // Ids are compared first, and the description must also match. So ("new", "new") equals
        // the set member for STATE_NEW, while ("new", "New") does not and is not found in
        // PRE_PROCESSING_STATES.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        return thisDescription == null ? otherDescription == null : thisDescription.equals(otherDescription);
    }

    @Override
    public int hashCode() {
        // Combines the id and description hashes with multiplier 31, the same fields equals uses,
        // so equal states land in the same HashSet bucket.
        int result = 1;
        String thisId = getId();
        result = result * 31 + (thisId == null ? 0 : thisId.hashCode());
        String thisDescription = getDescription();
        result = result * 31 + (thisDescription == null ? 0 : thisDescription.hashCode());
        return result;
    }
}
