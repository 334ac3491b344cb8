/*
 * Saves one object to a file with Java serialization and reads it back. fileCache and readObj are
 * used as a pair on the same path, so the object must be Serializable and its classes must be
 * loadable when read. Failures are printed, not thrown.
 */
package com.tv.mantou.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class FileCacheUtils {

      
/** 
 * 缓存对象bean 
 *  
 * @param path 缓存文件路径
 * @param obj 要缓存的对象
 */ 
    public static void fileCache(String path, Object obj) {  
        // A null object returns without touching any existing file at path.
        if (obj == null)  
            return;  
        File file = new File(path);  
        // Any earlier cache at path is removed before the new one is written.
        if (file.exists()) {  
            file.delete();  
        }  
        FileOutputStream fos = null;  
        ObjectOutputStream oos = null;  
        try {  
            fos = new FileOutputStream(file);  
            oos = new ObjectOutputStream(fos);  
            oos.writeObject(obj);  
        } catch (Exception e) {   
            e.printStackTrace();  
            // On any write error the partly written file is deleted, so a later readObj finds no
            // file and returns null instead of a truncated stream.
            file.delete();  
        } finally {  
            if (fos != null) {  
                try {  
                	fos.close(); 
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
            if (oos != null) {  
                try {   
                    oos.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
    }  
      
    /** 
     * 取出 bean 
     *  
     * @param path 缓存文件路径
     * @return 读取到的对象，文件不存在或读取失败时为null
     */  
    public static Object readObj(String path) {  
        File file = new File(path);  
        Object obj = null;  
        // A missing file and a failed read both return null, so callers cannot tell them apart.
        if (!file.exists()) {  
            return null;  
        } else {  
            FileInputStream fis = null;  
            ObjectInputStream ois = null;  
            try {  
                fis = new FileInputStream(file);  
                ois = new ObjectInputStream(fis);  
                // The object is returned uncast; the caller must cast it to the type that
                // fileCache stored.
                obj = ois.readObject();  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } catch (StreamCorruptedException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
            } catch (ClassNotFoundException e) {  
                e.printStackTrace();  
            } finally {  
            	if (fis != null) {  
                    try {  
                    	fis.close();  
                    } catch (IOException e) {  
                        e.printStackTrace();  
                    }  
                }  
                if (ois != null) {  
                    try {  
                        ois.close();  
                    } catch (IOException e) {  
                        e.printStackTrace();  
                    }  
                }  
            }  
        }  
        return obj;  
    }  
}
