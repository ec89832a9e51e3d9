package com.amazon.kor.demo.utilities;

import android.util.Log;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * This class accepts a source file, source checksum (of the file) and checksum algorithm to validate.
 * It does validation when the method isValid is called.
 * To save computation time the object creation is maintained in the constructor
 *  and hashing is done in the method call.
 */
public class ChecksumValidationHelper {

    private static final String TAG = "ChecksumValidationHelper";
    private HashFunction hashFunction;
    private String originalChecksum;
    private File file;
    private Hasher hasher;
    private String calculatedChecksum;

    /**
     * Constructor requires all arguments
     * @param hashFunction
     * @param file
     * @param originalChecksum
     */
    public ChecksumValidationHelper(HashFunction hashFunction,File file ,String originalChecksum) {
        this.hashFunction = hashFunction;
        this.originalChecksum = originalChecksum;
        this.file = file;
        hasher = hashFunction.newHasher();
    }

    /**
     * Method to validate the file hash against original hash
     * @return true if the hash of file and the supplied original hash are same
     */
    public boolean isValid() {
        boolean check = false;
        try {
            if (file.canRead()) {
                calculatedChecksum = Files.hash(file, hashFunction).toString();

                Log.i(TAG, String.format("Validating Checksum - Original : %s, Calculated : %s",
                        originalChecksum, calculatedChecksum));

                check = calculatedChecksum.equalsIgnoreCase(originalChecksum);
            }

        } catch (IOException e) {
            Log.e(TAG, String.format("IOException : %s", file), e);
        }
        return check;
    }
}
