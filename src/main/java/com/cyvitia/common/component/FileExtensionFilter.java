/*
 * A file chooser filter that accepts every directory and each file whose text after its last dot
 * matches a listed extension exactly, case included.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class FileExtensionFilter extends FileFilter
{

    private List<String> extensionNames;

    public FileExtensionFilter(String... extensionNames)
    {
        this.extensionNames = new ArrayList<String>();
        for (String extensionName : extensionNames)
        {
            this.extensionNames.add(extensionName);
        }
    }
    
    public FileExtensionFilter(List<String> extensionNames)
    {
        // The list is kept as passed, so later changes to it change what is accepted.
        this.extensionNames = extensionNames;
    }
    
    @Override
    public boolean accept(File pathname)
    {
        if(pathname.isDirectory())
        {
            return true;
        }
        
        String fileName = pathname.getName();
        // For "a.tar.gz" the extension checked is "gz"; a name with no dot, such as "README", is
        // rejected.
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0)
        {
            String extenstion = fileName.substring(pos + 1); 
            return extensionNames.contains(extenstion);
        }
        return false;
    }

    private String description;
    
    public void setDescription(String desc)
    {
        this.description = desc;
    }
    
    @Override
    public String getDescription()
    {
        // A blank description falls back to the list's text form of the extensions.
        if (GF.isBlank(description))
            return extensionNames.toString();
        else
            return description;
    }
}
