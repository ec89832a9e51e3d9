package com.amazon.kor.demo.utilities;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

/**
 * This class will manage converting Strings
 *
 */
public class StringsUtility {

    /**
     * This is a wrapper for splitting strings on a single character
     * @param text - The text that will be split up
     * @param delimiter - The character to split on
     * @return the parts of the text
     */
    public static String[] split(CharSequence text, char delimiter) {
        Splitter splitter = Splitter.on(delimiter);
        Iterable<String> parts = splitter.split(text);

        final String[] stringArr = Iterators.toArray(parts.iterator(), String.class);

        return stringArr;
    }

    /**
     * Takes in a string Arrray and will return each string in the array as a string with
     * the inputted markers
     * @param stringArr the parts to join
     * @param delimiter the character placed between the parts
     * @return the joined string
     */
    public static String join(CharSequence[] stringArr, char delimiter) {
        String returnString;
        Joiner joiner = Joiner.on(delimiter);

        UnmodifiableIterator<CharSequence> stringIterator = Iterators.forArray(stringArr);
        returnString = joiner.join(stringIterator);

        return returnString;
    }
}
