/*
 * Resolves string resources for display through a shared instance that keeps the first context it
 * receives. It also gives the text for boolean values and for the three repeat-mode codes used by
 * the settings.
 */
package com.free.musicplayer.eyepod.util;

import android.content.Context;

import com.free.musicplayer.eyepod.R;

public class ResourceStrings {
    private Context context;
    private static ResourceStrings instance;
    
    private ResourceStrings(Context context) {
        this.context = context;
    }
    
    public static ResourceStrings getInstance(Context ctx) {
        if (instance == null) {
            instance = new ResourceStrings(ctx);
        }
        
        return instance;
    }
    
    public String getString(int res) {
        return context.getResources().getString(res);
    }
    
    public String getBoolText(boolean input) {
        if (input) {
            return context.getResources().getString(R.string.str_true);
        }
        
        return context.getResources().getString(R.string.str_false);
    }
    
    public String getRepeatText(int rep) {
        String result = "";
        
        // Maps 563, 564 and 565 to the all, one and none labels. Any other code returns the empty
        // string.
        switch (rep) {
            case 563:
                result = context.getResources().getString(R.string.repeat_all);
                break;
                
            case 564:
                result = context.getResources().getString(R.string.repeat_one);
                break;
                
            case 565:
                result = context.getResources().getString(R.string.repeat_none);
                break;
        }
        
        return result;
    }
}
