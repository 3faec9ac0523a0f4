/*
 * Maps FileIO onto the Context. Asset reads go through the AssetManager, and file reads and writes
 * go to the app's private file store, so readFile gets back what writeFile wrote under the same
 * name.
 */
package com.selravel.androidgame.framework.impl;

import android.content.Context;

import com.selravel.androidgame.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets come from the app's assets; files live in the app's own files folder.
 */
public class AndroidFileIO implements FileIO
{
    Context context;

    public AndroidFileIO(Context context)
    {
        this.context = context;
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException
    {
        return context.getAssets().open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException
    {
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException
    {
        // MODE_PRIVATE replaces an existing file of that name rather than appending to it.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
