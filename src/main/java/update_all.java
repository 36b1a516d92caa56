import com.sun.jimi.core.Jimi;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import sun.net.ftp.FtpClient;

/**
 * Only static methods are used; checkinternet creates its own FtpClient.
 */
public class update_all extends FtpClient
{
    /**
     * True only if the update host accepts a connection and reports open; any IOException gives
     * false.
     */
    public static boolean checkinternet()
    {
        boolean result;
        FtpClient ftp;
        try
        {
            ftp = new FtpClient("ftp.updates.example");
            result = ftp.serverIsOpen();
            ftp.closeServer();
            return result;
        }
        
        catch (java.io.IOException e)
        {}
        
        return false;
    }
    
    /**
     * Returns true when the first line of killup.txt is greater than TrivialApplication.version,
     * and sets really_old_version when it is at least two greater: local 5, server 7 gives 6 > 5.
     */
    public static boolean check_newer() throws IOException
    {
        String version = "0";
        File ftpafter = new File("killup.txt");
        boolean dontgo = true;
        // After 10 seconds without a readable file, the FileNotFoundException below reaches
        // update_version's IOException catch.
        long give_up = System.currentTimeMillis() + 10000;
        
        // wait until the downloaded killup.txt is there and readable, for ten seconds at most
        while (dontgo == true)
        {
            if (ftpafter.exists())
            {
                if (ftpafter.canRead())
                {
                    dontgo = false;
                }
            }
            ftpafter = new File("killup.txt");
            if (dontgo && System.currentTimeMillis() > give_up)
            {
                throw new FileNotFoundException("killup.txt never came");
            }
        }
        
        Image popup = Jimi.getImage("startup.jpg");
        TrivialApplication.makeBI(popup);
        for (int build = 0; build < 7; build++)
        {
            popup = Jimi.getImage("startup.jpg");
            TrivialApplication.makeBI(popup);
        }
        popup = null;
        
        BufferedReader input;
        
        try
        {       
            dontgo = true;
            // These waits have no time limit and spin until the file is writable as well as
            // readable.
            while (dontgo == true)
            {
                if (ftpafter.canRead())
                {
                    if (ftpafter.canWrite())
                    {
                        dontgo = false;
                    }
                }
            }
            // read killup.txt to get version number
            input = new BufferedReader(new FileReader("killup.txt"));
        }
        
        catch (FileNotFoundException e)
        {
            return false;
        }
        
        try
        {
            dontgo = true;
            while (dontgo == true)
            {
                if (ftpafter.canRead())
                {
                    if (ftpafter.canWrite())
                    {
                        dontgo = false;
                    }
                }
            }
            
            // An empty file gives null here, and parseInt(null) throws NumberFormatException,
            // which update_version catches.
            version = input.readLine();
            input.close();
        } 
        
        catch (IOException e)
        {
            return false;
        }
        
        int server_version = Integer.parseInt(version);
        // if version information is newer, now ask if the user wants it
        if (server_version > TrivialApplication.version)
        {
            input = null;
            ftpafter = null;
            // did ya catch those null's?  well, i'm just cleaning up memory
            System.gc();
            // just to make sure that the version is not super old
            server_version = server_version - 1;
            if (server_version > TrivialApplication.version)
            {
                TrivialApplication.really_old_version = true;
            }
            
            return true;
        }
        else
        {
            // we're okay to continue... but there is no new version
            return false;
        }
    }
    
    /**
     * Lines two and three of killup.txt become the feature lines; the first, the version, is
     * skipped. Missing lines come back as null.
     */
    public static void version_message()
    {
        // have a dialog box ask if users want update
        // in case of no, continue...
        // in case of yes, then have ftp download up2
        BufferedReader input;
        try
        {
            // read killup.txt to get version info and description of updates
            input = new BufferedReader(new FileReader("killup.txt"));
        }
        
        catch (FileNotFoundException e)
        {
            return;
        }
        
        try
        {
            // read killup.txt to get the message
            String dummy = input.readLine();
            String line1 = input.readLine();
            String line2 = input.readLine();
            input.close();
            
            up_message ask = new up_message();
            if (TrivialApplication.really_old_version)
            {
                // The third line moves the dialog's prompt down to y 170.
                ask.set_message(line1, line2, "also, you have a really old version, so there are even more updates");
            }
            else
                ask.set_message(line1, line2);
            return;
        } 
        
        catch (IOException e)
        {
            return;
        }
    }
    
    
    public static boolean update_version()
    {
        try
        {
            Runtime rt;
            rt = Runtime.getRuntime();
            // exec returns at once, so the loop below waits for the deletion; otherwise
            // check_newer could read the old file.
            rt.exec("command.com /c del killup.txt");
            
            File ftpafter = new File("killup.txt");
            boolean dontgo = true;
            
            // wait until the old killup.txt is gone
            while (dontgo == true)
            {
                if (ftpafter.exists())
                {}
                else
                {
                    dontgo = false;
                }
                ftpafter = new File("killup.txt");
            }
            
            // ftp killup.txt to client and then read for updates
            try
            {
                // waitFor lets the ftp script finish first; check_newer still allows up to 10 more
                // seconds for the file.
                rt.exec("command.com /c ftp -v -s:upver.txt ftp.updates.example").waitFor();
                if (check_newer())
                {
                    version_message();
                    return true;
                }
                else
                {
                    new messages(" ").set_message("there are no new updates at this time");
                    // Only this path clears the flag; when an update exists, the up_message
                    // buttons clear it.
                    TrivialApplication.put_gone_updating_in_window = false;
                    return true;
                }
            }
            catch (java.io.IOException | InterruptedException | NumberFormatException e)
            {}
        }
        
        catch (java.io.IOException k)
        {}
        // Reached from either catch: failed commands, a missing or bad version line, or an
        // interrupt.
        new messages(" ").set_message("something went wrong while updating");
        return false;
    }
}
