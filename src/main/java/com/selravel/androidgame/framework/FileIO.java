/*
 * Three stream-opening calls keyed by a file name: two return input streams and one returns an
 * output stream, and each may throw IOException.
 */
package com.selravel.androidgame.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO
{
   InputStream readAsset(String fileName) throws IOException;
   
   InputStream readFile(String fileName) throws IOException;
   
   OutputStream writeFile(String fileName) throws IOException;
}
