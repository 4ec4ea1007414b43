/*
 * File helpers that build paths as path + "/" + name, creating, renaming or deleting a folder and
 * logging the outcome. writeSmsSns replaces a file with the string form of a JSONObject.
 */
package utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class FileUtil{
    private static FileUtil instance;
    public static Context context;

    public static FileUtil getInstance(){
        if(instance==null)
            instance=new FileUtil();
        return instance;
    }

    public void createFolder(File path,String name){
        // For example, path "/x" and name "cache" give "/x/cache". mkdir creates only that last
        // level, so a missing parent makes it fail with no log.
        File newCacheFolder=new File(path+"/"+name);
        if(!newCacheFolder.exists()){
            if(newCacheFolder.mkdir()){
                Log.w("SiteCache", "Cache folder created "+newCacheFolder.getAbsolutePath());
            }
        }
    }

    public void updateFolder(File path,String fromName,String toName){
        File oldFolder=new File(path+"/"+fromName);
        File newFolder=new File(path+"/"+toName);
        if(oldFolder.exists()){
            oldFolder.renameTo(newFolder);
        }
        // Logs whether the target exists, so this reads true even when toName already existed and
        // no rename happened.
        Log.w("SiteCache", "Cache Folder rename Success : "+newFolder.exists());
    }

    public void removeFolder(File path,String name){
        File removeFolder=new File(path+"/"+name);
        if(removeFolder.exists()){
            // File.delete removes only empty directories, so a folder that still has contents
            // stays and nothing is logged.
            if(removeFolder.delete()){
                Log.w("SiteCache", "Cache folder deleted");
            }
        }
    }

    public void writeSmsSns(Context context, String cacheDir,String fileName,JSONObject smssns){
        File file=new File(cacheDir,fileName);
        // Deleting and recreating the file ensures no old content remains before the new JSON is
        // written.
        if(file.exists()){
            file.delete();
        }
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter out=null;
        try {
            out = new FileWriter(file);
            out.write(smssns.toString());
            out.close();
            Log.w("DISK", "--------------------write Disk Cache : " + file.getAbsolutePath() + ":" + fileName+" : "+smssns.toString());
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            // If the write threw after the writer opened, it is closed here; if opening failed,
            // out is still null and this is skipped.
            if(out!=null){
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
