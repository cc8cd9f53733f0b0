/*
 * Shows the given text as a long toast on the given context.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.widget.Toast;

public class Message
{


    public static void message(Context con,String message)
    {
        Toast.makeText(con,message,Toast.LENGTH_LONG).show();
    }
}
