package com.amazon.kor.demo.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class WhitelistHelper {

    private Context context;

    public WhitelistHelper(Context context) {
        this.context = context;
    }

    public Set<String> getWhiteList(int fileId) throws IOException {
        Set<String> whitelist = new HashSet<String>();
        BufferedReader input =  null;

        try {
            input = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(fileId)));
            String app = null;

            while ((app = input.readLine()) != null) {
                whitelist.add(app.trim());
            }
        }
        finally {
            if(input != null) {
                input.close();
            }
        }

        return whitelist;
    }
}
