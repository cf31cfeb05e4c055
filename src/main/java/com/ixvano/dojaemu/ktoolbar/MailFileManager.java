package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stores one application's mails as files under
 * <emu.home>/lib/mail/<address>/{received,sent,unsent}/<message code>. Each mail is one ".mail"
 * file. Each folder also has a state file of "name<TAB>state" lines. Folder numbers 0, 1 and 2
 * select received, sent and unsent throughout.
 */
class MailFileManager
{
    /**
     * Constant definitions
     */
    static final String DEFAULT_MESSAGECODE = "0000000000";
    /**
     * getMails puts this into the To header of a short mail that has no Subject line, and saveMail
     * reverses it when writing. Both must use the same value.
     */
    static final String SHORT_MAIL_STRING = "SMS";
    /**
     * A line equal to this marker ends the headers or body of a mail file. Everything from it up
     * to a line starting with BOUNDARY_END is kept as the boundary part.
     */
    static final String BOUNDARY = "--B:P";
    static final String BOUNDARY_END = BOUNDARY + "--";

    /**
     * Receive/Send mail limit (number)
     */
    static final int DEFAULT_RECEIVE_MAIL_NUM_MAX = 200;
    static final int DEFAULT_SENT_MAIL_NUM_MAX = 50;

    /**
     * Other
     */
    static final int MESSAGE_CODE_LENGTH = 10;

    /**
     * File extension (email)
     */
    private static final String MAIL_FILE_EXT = ".mail";

    /**
     * Folder names
     */
    private static final String RECEIVED_BOX_NAME = "received";
    private static final String SENT_BOX_NAME = "sent";
    private static final String UNSENT_BOX_NAME = "unsent";

    /**
     * File names
     */
    private static final String ADDRESS_FILE_NAME = "myAddress";
    private static final String STATE_FILE_NAME = "mail.state";
    private static final String XSTRING_FILE_NAME = "xstring.state";
    private static final String BODY_FILE_NAME = "boundary.data";

    /**
     * Short mail address suffix string
     */
    private static final String SHORT_MAIL_ADDR_STRING = "(ｼｮｰﾄﾒｰﾙ)";

    /**
     * Year column for email filename (received/sent/unsent)
     */
    private static final int YEAR_COLUMN = 4;
    /**
     * Other than mail ID columns for email filename
     */
    private static final int OTHER_COLUMN = 2;

    /**
     * Header strings
     */
    private static final String SUBJECT = "Subject:";
    private static final String TO = "To:";
    private static final String FROM = "From:";
    private static final String CC = "Cc:";
    private static final String BCC = "Bcc:";
    private static final String DATE = "Date:";

    /**
     * Mail id column (received/sent/unsent mail)
     */
    private static final int MAIL_ID_COLUM = 3;

    /**
     * Mail id max value
     */
    private static final int MAIL_ID_MAX = 999;

    /**
     * separator : received/sent/unsent the state file (STATE_FILE_NAME: mail.state)
     */
    private static final String MAIL_STATE_SEPARATOR = "\t";

    /**
     * separater : Mail file name (received/sent/unsent mail)
     */
    private static final String MAIL_FILE_SEPARATOR = "_";

    /**
     * Members
     */
    private String messageCode;
    private String mailAddress = null;

    /**
     *
     * Constructor.
     *
     * @param   address This application mail address
     * @param   file    Message code of this application
     */
    MailFileManager (String address, String file)
    {
        // Both arguments may be null, and defaults are substituted so path building never sees
        // null. Lowercasing the code lets checkMessageCode accept letters given in either case. A
        // null code becomes ten zeros, which passes that check.
        mailAddress = address;
        messageCode = file;

        // Type normalization
        if (messageCode == null)
            messageCode = DEFAULT_MESSAGECODE;
        else
            messageCode = messageCode.toLowerCase();

        if (mailAddress == null)
        {
            // Default address
            mailAddress = "message_app_usr0@mail.example";
        }
    }

    /**
     *
     * Get mailbox folder directory.
     *
     * @param   number Folder classification (0:received, 1:sent, 2:unsent)
     * @return  Folder directory (null if error)
     */
    private String getMailFolderPath (int number)
    {
        // Only 0, 1 and 2 are valid folder numbers; any other number yields null.
        String mailFolder = null;

        switch (number)
        {
        case 0:
            // Get received mail folder
            mailFolder = getMailBoxPath() + File.separator + mailAddress
                         + File.separator + RECEIVED_BOX_NAME;
            break;

        case 1:
            // Get sent mail folder
            mailFolder = getMailBoxPath() + File.separator + mailAddress
                         + File.separator + SENT_BOX_NAME;
            break;

        case 2:
            // Get unsent mail folder
            mailFolder = getMailBoxPath() + File.separator + mailAddress
                         + File.separator + UNSENT_BOX_NAME;
            break;

        default:
            // Illegal argument
            return null;
        }

        return mailFolder;
    }

    /**
     *
     * Get app folder directory for each received/sent/unsent mail folder.
     * If it does not exist, create this folder.
     *
     * @param   number Folder classification (0:received, 1:sent, 2:unsent)
     * @return  App folder directory
     */
    private String getAppliFolderPath (int number)
    {
        String appliFolder = null;
        File file = null;

        // Get message code
        String messageCode = this.messageCode;

        // Get mail folder
        String mailFolder = getMailFolderPath (number);

        // Get app folder
        appliFolder = mailFolder + File.separator + messageCode;
        file = new File (appliFolder);
        // mkdir creates only the last level, so this succeeds only when the address and box
        // folders already exist. createMessageBox builds the whole chain with mkdirs. Every
        // caller, including getStateFilePath, runs this as a side effect.
        if (!file.exists() || !file.isDirectory())
            // Create app application folder
            file.mkdir();

        return appliFolder;
    }

    /**
     *
     * Get mails in mailbox folder.
     *
     * @param   number Folder classification (0:received, 1:sent, 2:unsent)
     * @return  Received/Sent/unsent mail folder information
     */
    Vector getMails (int number)
    {
        String appliFolder = null;
        File file = null;

        // Get app folder path
        appliFolder = getAppliFolderPath (number);

        // Get app folder
        file = new File (appliFolder);

        // Get file list
        File[] files = file.listFiles();

        // Mails in descending order
        Vector mails = new Vector();
        BufferedReader reader = null;

        // The list is built by walking the file array from its last entry. Any exception ends the
        // scan, and the mails collected so far are returned. If the folder cannot be listed, the
        // NullPointerException from files.length is caught here and an empty list comes back.
        try
        {

            // Make a list by descending order
            for (int i = (files.length - 1); i >= 0; --i)
            {
                String bodyMsg = "";
                String boundMsg = "";
                String mailMsg = "";
                String line = "";

                // If it is a file and the extension is email
                if (files[i].isFile() && files[i].getName().endsWith (MAIL_FILE_EXT))
                {
                    // Check identity name
                    if (getMailId (files[i].getName()) == -1)
                        continue;

                    // Allocate memory for mail information
                    MailInfo mail = null;
                    mail = new MailInfo (files [i], number);

                    reader = null;
                    // The date shown is taken from the file name, not from the Date header, which
                    // the loop below skips.
                    reader = new BufferedReader (new FileReader (files[i]));

                    // Date from the file name
                    mail.setDate (getMailDate (files[i].getName()));

                    // Only received mails carry a read state. Sent and unsent mails get a
                    // recipient state once the boundary part is known.
                    if (number == 0)
                    {
                        // Received folder
                        mail.setState (getMailState (files[i].getName(), getStateFilePath (0)));
                    }

                    // Records whether a Subject header was seen. Without one, the file is read as
                    // a short mail whose To line holds the address.
                    boolean flag = false;
                    // Header lines may come in any order. The first line that is not a known
                    // header ends the block and is kept either as the boundary marker or as the
                    // first body line. An empty separator line therefore becomes an empty first
                    // body line.
                    while ((line = reader.readLine()) != null)
                    {
                        // Skip Cc, Bcc and Date headers
                        if (line.startsWith (CC) ||
                            line.startsWith (BCC) ||
                            line.startsWith (DATE))
                            continue;

                        // Check each header
                        if (line.startsWith (SUBJECT))
                        {
                            // Keeps everything after the first colon, leading space included:
                            // "Subject: Hi" gives " Hi".
                            mail.setSubjectHeader (line.substring (line.indexOf (":") + 1));
                            flag = true;
                        }
                        else if (line.startsWith (TO))
                        {
                            mail.setToHeader (line.substring (line.indexOf (":") + 1));
                        }
                        else if (line.startsWith (FROM))
                        {
                            mail.setFromHeader (line.substring (line.indexOf (":") + 1));
                        }
                        else
                        {
                            if (line.equals (BOUNDARY))
                                // -- B: P
                                boundMsg = line;
                            else
                                // Body part block
                                bodyMsg = line;

                            // Exit loop when the headers are finished
                            break;
                        }
                    }

                    // Read the body if the boundary has not been reached yet
                    if (boundMsg.length() == 0)
                    {
                        // Body lines are joined with "\n" and get no trailing newline, matching
                        // how saveMail writes the body. A body that runs to end of file leaves the
                        // boundary empty.
                        while ((line = reader.readLine()) != null)
                        {
                            // Exit loop at top of -- B: P
                            if (BOUNDARY.equals (line))
                            {
                                boundMsg = line;
                                break;
                            }

                            // Add newline code
                            bodyMsg = bodyMsg + "\n" + line;
                        }
                    }

                    // Set only if a body exists
                    if (!bodyMsg.equals (""))
                        mail.setMessage (bodyMsg);

                    // Read the boundary part until -- B: P--
                    while ((line = reader.readLine()) != null)
                    {
                        // The end marker line is kept in the boundary text. A non-empty boundary
                        // string therefore always starts with BOUNDARY.
                        if (line.startsWith (BOUNDARY_END))
                        {
                            // Rear end of layer mail
                            boundMsg = boundMsg + "\n" + line;
                            break;
                        }
                        else
                            boundMsg = boundMsg + "\n" + line;
                    }

                    // No boundary part: short mail
                    if (boundMsg.trim().length() == 0)
                    {
                        // A mail with no boundary part is a short mail. For sent and unsent mails,
                        // recipient state 2 marks this, and saveMail tests the same value to move
                        // the address back to the To line.
                        if (number != 0)
                        {
                            // For sent/unsent folder
                            mail.setRecipientState (2);
                        }

                        // Without a Subject header the To line holds the address
                        if (flag == false)
                        {
                            // Undoes the swap made by saveMail. The file's To line holds the
                            // address, which is shown as the subject while To shows SMS.
                            mail.setSubjectHeader (mail.getToHeader());
                            mail.setToHeader (SHORT_MAIL_STRING);
                        }
                    }
                    else
                    {
                        mail.setBoundary (boundMsg);
                        if (number != 0)
                        {
                            // The state file is keyed by the file name including its extension.
                            mail.setRecipientState (getMailState (mail.getMailPath().getName(),
                                                                  getStateFilePath (number)));
                        }
                    }

                    // Add element
                    mails.addElement (mail);

                    // Close file
                    reader.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (Exception ce)
                {
                }
            }
        }

        return mails;
    }

    /**
     *
     * Get latest mail date string read from filename.
     *
     * @param   fileName Filename
     * @return  Latest mail date string
     */
    String getMailDate (String fileName)
    {
        // Example: "YYYY_MM_DD_hh_mm_NNN.mail" gives "YYYY/MM/DD hh:mm". The sixth field, the mail
        // ID, is not used, and fewer than five fields gives null. generateFileName splits this
        // format back into the file name, so the two must change together.
        String fileNameDate = getDateString (fileName);
        String date = "";
        String tmp  = "";
        StringTokenizer st = null;

        st = new StringTokenizer (fileNameDate, MAIL_FILE_SEPARATOR);

        try
        {
            date = date + st.nextToken() + "/";
            date = date + st.nextToken() + "/";
            date = date + st.nextToken() + " ";
            date = date + st.nextToken() + ":";
            date = date + st.nextToken();

        } catch (NoSuchElementException e)
        {
            return null;
        }

        return date;
    }

    /**
     *
     * Get mail ID (identity name) string read from filename.
     *
     * @param   fileName Filename
     * @return  mail ID (identity name)
     */
    int getMailId (String fileName)
    {
        String fileNameDate = getDateString (fileName);
        String mailIdString = "";
        String tmp  = "";
        StringTokenizer st = null;

        // getDateString returns null for names shorter than the extension.
        if (fileNameDate == null)
            return -1;

        st = new StringTokenizer (fileNameDate, MAIL_FILE_SEPARATOR);

        try
        {
            st.nextToken(); // Year
            st.nextToken(); // Month
            st.nextToken(); // Date
            st.nextToken(); // Hour
            st.nextToken(); // Minute

            // The sixth underscore-separated field: "..._007.mail" gives 7. A missing or
            // non-numeric field gives -1, which callers treat as "not a mail file".
            mailIdString = st.nextToken();  // Mail ID

            return Integer.parseInt (mailIdString);
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     *
     * Get email state. The read state is kept for the received folder,
     * the recipient state for the sent/unsent folders.
     *
     * @param   fileName Filename
     * @param   stateFile State file Note that filename should have the extension.
     * @return  Email state (If error: -1)
     */
    private int getMailState (String fileName, File stateFile)
    {
        String state  = null;
        String buffer = null;

        StringTokenizer st = null;
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader (new FileReader (stateFile));

            // Get line string
            while ((buffer = reader.readLine()) != null)
            {
                // The first line that starts with the file name is the one used.
                if (!buffer.startsWith (fileName))
                    continue;

                st = new StringTokenizer (buffer, MAIL_STATE_SEPARATOR);

                // Read filename (not internally used)
                st.nextToken();

                // Read state
                state = st.nextToken();

                break;
            }

            // Close file
            reader.close();

        } catch (Exception e)
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (Exception ce)
                {
                }
            }
            // A missing or unreadable state file counts as having no state.
            return -1;
        }

        if (state == null)
            // If state is not included in the file
            return -1;

        return Integer.parseInt (state);
    }

    /**
     *
     * Change email state. The read state is written for the received folder,
     * the recipient state for the sent/unsent folders.
     *
     * @param   mailFile Path of changed file
     * @param   stateFile Path of state file to be written
     * @param   state Mail state (see MailInfo for details)
     * @param   bDelete Whether deletion mode is set (true: delete only)
     */
    void changeMailState (File    mailFile,
                          File    stateFile,
                          int     state,
                          boolean bDelete)
    {
        // Get filename
        String fileName = mailFile.getName();

        // Lines of the state file for other mails
        Vector vector = new Vector();

        // Read email state file and copy each line string to buffer
        String buffer = null;

        try
        {
            BufferedReader reader = null;
            reader = new BufferedReader (new FileReader (stateFile));

            // Lines for all other mails are kept in their original order. Every line for this mail
            // is dropped, so at most one entry per mail remains after the rewrite.
            while ((buffer = reader.readLine()) != null)
            {
                // Keep every line that does not belong to this mail
                if (!buffer.startsWith (fileName))
                    vector.addElement (buffer);
            }

            // Close file
            reader.close();

         }
        catch (Exception e)
        {
            // The state file may not exist yet; start with no entries.
        }

        // The whole file is rewritten, not appended to. The entry for this mail always ends up
        // last.
        try
        {
            // Rewrite specified file to buffer
            PrintWriter writer =  new PrintWriter (new BufferedWriter (
                    new FileWriter (stateFile)));

            // Enumeration class
            Enumeration e = vector.elements();

            // Write back the entries of the other mails
            while (e.hasMoreElements())
                writer.println ((String)e.nextElement());

            // If in deletion mode, it is exited
            if (bDelete)
            {
                // Close file
                writer.close();
                // In delete mode the entry is only removed, and the state argument is ignored.
                return;
            }

            // Write the entry for this mail
            writer.println (fileName + MAIL_STATE_SEPARATOR + state);

            // Close file
            writer.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *
     * Save email. Email is stored in mailbox folder directory in received,
     * sent, unsent.
     *
     * @param   mailInfo Mail information
     * @param   message Message (not used)
     * @param   script Not used
     * @param   soft Not used
     * @return  Success / Failure
     */
    boolean saveMail (MailInfo mailInfo,
                      String   message,
                      int      script,
                      int      soft)
    {
        // Order matters when the date has changed. The old state entry is removed under the old
        // name before the rename. The file is then rewritten under the new name, and its entry is
        // added again under that name at the end.
        File mailFile = null;

        // Date of the mail
        String dateString = mailInfo.getDate();

        // Set new file name
        if (mailInfo.getMailPath() == null)
        {
            // The mail has no file yet: create a new file
            // in the corresponding folder.

            // Generate email file name from email date
            String fileName = generateFileName (mailInfo);

            // Exit if failing to get filename
            if (fileName == null)
                return false;

            // Generate file object (it does not actually exist)
            mailFile = new File (getAppliFolderPath (mailInfo.getMailType())
                                 + File.separator + fileName);

            mailInfo.setMailPath (mailFile);

        }
        else
        {
            // If the date differs from the one in the file name, rename the file
            if (!dateString.equals (getMailDate (mailInfo.getMailPath().getName())))
            {

                // Get the file (file previously loaded)
                File oldFile = mailInfo.getMailPath();

                // Generate email file name from email date
                String fileName = generateFileName (mailInfo);

                // Exit if failing to get filename
                if (fileName == null)
                    return false;

                // Generate file object (it does not actually exist)
                File newFile = new File
                                   (getAppliFolderPath (mailInfo.getMailType())
                                    + File.separator + fileName);

                // Remove the old entry from the state file
                changeMailState (oldFile, getStateFilePath(mailInfo.getMailType()), -1, true);

                // Change old file to new file
                oldFile.renameTo (newFile);

                // Change stored mailPath
                mailInfo.setMailPath (newFile);

            }
        }

        // The file is overwritten each time. Write order is To, From, Date, Subject, then body,
        // then boundary.
        try
        {
            FileWriter writer = new FileWriter (mailInfo.getMailPath());
            PrintWriter printWriter = new PrintWriter (new BufferedWriter (writer));

            // Write each header

            if (mailInfo.getMailType() == 0)
            {
                // Received mails write To and Subject exactly as held.
                printWriter.println (TO + mailInfo.getToHeader());
            }
            else
            {
                // For sent/unsent folder

                // Write actual Email address or (SMS) to To section
                if (mailInfo.getToHeader() == null)
                {
                    // No To header
                    printWriter.println (TO + mailInfo.getToHeader());
                }
                else
                {
                    // Reverse of the short-mail swap in getMails. The address kept in the subject
                    // goes back to the To line and no Subject line is written, so reading the file
                    // again restores SMS in To.
                    if (mailInfo.getBoundary() == null
                        && mailInfo.getToHeader().trim().equals (SHORT_MAIL_STRING)
                        && mailInfo.getRecipientState() == 2)
                    {
                        // If Boundary is not included and the To header is SMS
                        printWriter.println (TO + mailInfo.getSubjectHeader());
                    }
                    else
                    {
                        printWriter.println (TO + mailInfo.getToHeader());
                    }
                }
            }

            // From header
            printWriter.println (FROM + mailInfo.getFromHeader());

            // Date header
            printWriter.println (DATE + mailInfo.getDate());

            // For received folder
            if (mailInfo.getMailType() == 0)
            {
                // Subject header
                printWriter.println (SUBJECT + mailInfo.getSubjectHeader());
            }
            else
            {
                // For sent/unsent folder
                if (mailInfo.getToHeader() == null)
                {
                    // No To header
                    printWriter.println (SUBJECT + mailInfo.getSubjectHeader());
                }
                else
                {
                    // Same condition as for the To line. The Subject line is left out so the file
                    // reads back as a short mail.
                    if (mailInfo.getBoundary() == null
                        && mailInfo.getToHeader().trim().equals (SHORT_MAIL_STRING)
                        && mailInfo.getRecipientState() == 2)
                    {
                        // If Boundary is not included and the To header is SMS

                    }
                    else
                    {
                        // Subject header
                        printWriter.println (SUBJECT + mailInfo.getSubjectHeader());
                    }
                }
            }

            // Body part
            printWriter.print (mailInfo.getMessage());

            // Layered part
            if (mailInfo.getBoundary() != null)
            {
                // The body is written without a trailing newline, so this newline puts the
                // boundary marker on its own line.
                printWriter.print ("\n" + mailInfo.getBoundary());
            }

            // Close file
            printWriter.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        // Set state
        File stateFile = getStateFilePath (mailInfo.getMailType());

        // Update the state of received/sent/unsent folder mail
        if (mailInfo.getMailType() == 0)
        {
            // Received mails store the read state; the others store the recipient state. Each goes
            // into its own folder's state file.
            changeMailState (mailInfo.getMailPath(),
                             stateFile,
                             mailInfo.getState(),
                             false);
        }
        else
        {
            changeMailState (mailInfo.getMailPath(),
                             stateFile,
                             mailInfo.getRecipientState(),
                             false);
        }

        return true;
    }

    /**
     *
     * Get mails stored in received/sent/unsent folder.
     *
     * @param   mailBox Mailbox type (0: received, 1: sent, 2: unsent)
     * @return  Mails
     */
    int getMailNum (int mailBox)
    {
        // Counts every .mail file, including ones getMails skips for lacking a valid mail ID, so
        // the two counts can differ.
        String appliFolderPath = null;
        File appliFolder = null;
        int mailNum = 0;

        // Get app folder path
        appliFolderPath = getAppliFolderPath (mailBox);

        // Get app folder
        appliFolder = new File (appliFolderPath);

        // Get file list
        File[] files = appliFolder.listFiles();

        // Check file extension and count the mails
        for (int i = 0; i < files.length; i++)
        {
            // If it is a file and the extension is email
            if (files[i].isFile() && files[i].getName().endsWith (MAIL_FILE_EXT))
                mailNum++;
        }

        return mailNum;
    }

    /**
     *
     * Get date string from emailfile name (without extension).
     *
     * @param   fileName Email filename
     * @return  Date string
     */
    private String getDateString (String fileName)
    {
        try
        {
            // Removes as many trailing characters as the extension has, without checking that they
            // are ".mail". Names shorter than that give null.
            return fileName.substring (0, fileName.length() - MAIL_FILE_EXT.length());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     *
     * Generate email filename using the arrival time of email to received
     * folder and email transmission time to send/unsent folder.
     * Email filename is in the following format:
     *   [year]_[month]_[date]_[hour]_[minute]_[mail ID].mail
     *
     * @param   mailInfo Mail information to be stored
     * @return  Email filename. null: Failed to get filename.
     */
    private String generateFileName (MailInfo mailInfo)
    {
        String fileName = "";
        int mailId = 0;
        int maxmailId = 0;
        int get_mailId_count = 0;
        boolean bSameId = true;

        int []mailIdArray = getIdArray (mailInfo.getMailType());

        /**
          * Get mail date
          */
        int date = 0;
        StringTokenizer st = null;
        // The date must be "YYYY/MM/DD hh:mm". Its five tokens become the first five fields of the
        // file name, the inverse of getMailDate.
        st = new StringTokenizer (mailInfo.getDate(), "/ :");

        // Add year, month, date, hour, minute
        fileName = fileName + st.nextToken() + "_"; // year
        fileName = fileName + st.nextToken() + "_"; // month
        fileName = fileName + st.nextToken() + "_"; // date
        fileName = fileName + st.nextToken() + "_"; // hour
        fileName = fileName + st.nextToken() + "_"; // minute

        // Add mail ID string
        for (int i = 0; i < mailIdArray.length ; i++)
        {
            // maxmailId starts at 0, so with no mails, or with only mail 0, the search starts at
            // 0.
            if (mailIdArray[i] > maxmailId)
                maxmailId = mailIdArray[i];
        }

        // Normally the search starts at the highest ID in use and steps past it, giving max + 1:
        // with IDs 1, 2 and 5 the new ID is 6. Once the highest ID is 999, the search restarts at
        // 0 and takes the lowest free ID, so gaps left by deleted mails are reused.
        if (maxmailId >= MAIL_ID_MAX)
        {
            // At the maximum ID value
            mailId = 0;
        }
        else
        {
            // At the smaller id value
            mailId = maxmailId;
        }

        // Each step compares one candidate against every ID in use, for at most 999 candidates.
        for (int i = 0; i < MAIL_ID_MAX; i++)
        {
            bSameId = false;

            for (int j = 0; j < mailIdArray.length; j++)
            {
                if (mailId == mailIdArray[j])
                {
                    bSameId = true;
                    break;
                }
            }

            if (!bSameId)
                break;

            mailId++;
        }

        fileName = fileName + MailEditWindow.intToString (mailId, MAIL_ID_COLUM);

        // Add mail extension
        fileName = fileName + MAIL_FILE_EXT;

        // Return filename
        return fileName;
    }


    /**
     *
     * Get all identity (mail id) to be included in the mail file name under
     * the designated mailbox.
     *
     * @param mailBox Mailbox type (0: received, 1: sent, 2: unsent)
     * @return Mail identity list (array type)
     */
    private int [] getIdArray (int mailBox)
    {
        String appliFolderPath = null;
        File appliFolderFile = null;
        int mailId = 0;
        int realNum = 0;

        // Get the folder path
        appliFolderPath = getAppliFolderPath (mailBox);

        // Get app folder
        appliFolderFile = new File (appliFolderPath);

        // Get file list
        File[] files = appliFolderFile.listFiles();

        // Allocate an array as large as the number of files
        int [] mailIdArray = new int [files.length];

        // Save identity only
        for (int i = 0; i < files.length; i++)
        {
            // Every file in the folder is checked, state files included. Names without six
            // underscore fields give -1 and are dropped.
            mailId = getMailId (files[i].getName());

            // Only IDs 0 to 999 fit the three-digit field and are collected.
            if (mailId >= 0 && mailId <= MAIL_ID_MAX)
            {
                // If identity is a correct value, add it to list.
                mailIdArray[realNum] = mailId;
                realNum++;
            }
        }

        // Copy the valid identities to an array of the exact size
        int [] newArray = new int [realNum];
        for (int i = 0; i< realNum; i++)
            newArray[i] = mailIdArray[i];

        return newArray;
    }

    /**
     *
     * Get binary data from BinaryData file.
     *
     * @return Binary data. If string is not found, return "".
     */
    String getBinaryData()
    {
        String buffer = "";
        String tmp = "";
        File file = new File (getMailBoxPath() + File.separator + BODY_FILE_NAME);
        int i = 0;

        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader (new FileReader (file));

            // Concatenate all lines without line breaks
            while ((tmp = reader.readLine()) != null)
            {
                buffer = buffer + tmp;
            }

            // Close file
            reader.close();

        }
        catch (Exception e)
        {
            // A missing or unreadable file gives an empty string, never null.
            return "";
        }

        return buffer;
    }

    /**
     *
     * Get the state file in each folder.
     *
     * @param folderType Folder type (0: received, 1: sent, 2: unsent)
     * @return If folder classification is correct, the state file, error: return null.
     */
    File getStateFilePath (int folderType)
    {
        // Sent and unsent use the same file name and are kept apart only by their folders.
        // getAppliFolderPath also creates the folder if needed. Any other type returns null.
        File stateFile = null;
        if (folderType == 0)
        {
            stateFile = new File (getAppliFolderPath (0) +
                                  File.separator + STATE_FILE_NAME);
        }
        else if (folderType == 1)
        {
            stateFile = new File (getAppliFolderPath (1) +
                                  File.separator + XSTRING_FILE_NAME);
        }
        else if (folderType == 2)
        {
            stateFile = new File (getAppliFolderPath (2) +
                                  File.separator + XSTRING_FILE_NAME);
        }

        return stateFile;
    }

    /**
     *
     * Generate Received, Sent, Unsent folders under lib/mail/[[email address]]
     * directories. If the folder or necessary folders exist, do not recreate.
     *
     * @return If Received, Sent, Unsent folders exist or are created successfully,
     *         return true. If not, return false.
     */
    boolean createMessageBox()
    {
        // Existing folders are left as they are. The first folder that cannot be created returns
        // false, and the remaining ones are not attempted.
        File folder = null;

        try
        {
            // Generate received folder
            folder = new File (getAppliFolderPath (0));
            if (!folder.isDirectory())
                if (!folder.mkdirs())
                    return false;

            // Generate sent folder
            folder = new File (getAppliFolderPath (1));
            if (!folder.isDirectory())
                if (!folder.mkdirs())
                    return false;

            // Generate unsent folder
            folder = new File (getAppliFolderPath (2));
            if (!folder.isDirectory())
                if (!folder.mkdirs())
                    return false;

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return false;
        }
    }

    /**
     *
     * Check message code.
     *
     * @return If the message code is correctly specified, return true.
     *         If incorrect, return false.
     */
    boolean checkMessageCode()
    {
        // A valid code is exactly ten characters, all lowercase ASCII letters or digits. The
        // constructor has already lowercased it.
        if (messageCode == null)
            return false;

        if (messageCode.length() != MESSAGE_CODE_LENGTH)
            return false;

        char [] chars = messageCode.toCharArray();
        if (chars.length != MESSAGE_CODE_LENGTH)
            return false;

        for (int i = 0; i < chars.length; i++)
        {
            if ((chars[i] >= 'a' && chars[i] <= 'z') ||
                (chars[i] >= '0' && chars[i] <= '9'))
            {
                continue;
            }
            else
            {
                return false;
            }
        }

        return true;
    }

    /****  Static methods (email accounts)   ****/

    /**
     *
     * Add email account within the emulator.
     *
     * @param address The email address to be added
     * @return If added successfully, return true. If failed, return false.
     */
    static boolean addAddress (String address)
    {
        File folder = null;

        String addrMessageBox = null;

        int result = 0;

        if (address == null)
            return false;

        // Uses mkdir, so the mailbox root must already exist. An existing account returns false,
        // not true.
        addrMessageBox = getMailBoxPath() + File.separator + address;
        folder = new File (addrMessageBox);

        // Exit if folder exists
        if (folder.isDirectory())
            return false;

        try
        {
            // Generate email account folder
            return folder.mkdir();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     *
     * Delete email account within the emulator.
     *
     * @param address The email address to be deleted.
     * @return If deletion is executed successfully, return true.
     *         If deletion failed, return false. If the address does not exist,
     *         return true.
     */
    static boolean removeAddress (String address)
    {
        File folder = null;

        String addrMessageBox = null;

        boolean bRm = true;

        // A null address is treated as already absent.
        if (address == null)
            return true;

        // Generate email account folder path
        addrMessageBox = getMailBoxPath() + File.separator + address;
        folder = new File (addrMessageBox);

        // Exit if email account does not exist
        if (!folder.isDirectory())
            return true;

        // Try deleting; recursive deletion is not performed
        try
        {
            // File.delete removes only an empty directory. An account that still holds its
            // received, sent or unsent folders is left in place, and false is returned.
            bRm = folder.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bRm = false;
        }

        return bRm;
    }

    /**
     *
     * Change the mail address within the emulator.
     *
     * @param oldAddr Old mail address (items to be changed)
     * @param newAddr New mail address (address after rename)
     * @return If the rename is performed successfully, return true.
     *         If rename failed, return false.
     */
    static boolean renameAddress (String oldAddr, String newAddr)
    {
        File oldFile = null;
        File newFile = null;

        String oldAddrPath = null;
        String newAddrPath = null;

        int result = 0;

        if (oldAddr == null || newAddr == null)
            return false;

        oldAddrPath = getMailBoxPath() + File.separator + oldAddr;
        oldFile = new File (oldAddrPath);

        newAddrPath = getMailBoxPath() + File.separator + newAddr;
        newFile = new File (newAddrPath);

        // Exit if the previous email address does not exist
        if (!oldFile.isDirectory())
            return false;

        // Exit if the new email address already exists
        if (newFile.isDirectory())
            return false;

        try
        {
            // renameTo moves the whole account folder, mails included, and returns false on
            // failure.
            return oldFile.renameTo (newFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     *
     * Check whether the email account within the emulator is already registered.
     *
     * @param address The email address to be queried
     * @return If there is a registration of email account, return true. If not,
     *         return false.
     */
    static boolean addressExists (String address)
    {
        File folder = null;

        String addrMessageBox = null;

        if (address == null)
            return false;

        // Generate email account folder path
        addrMessageBox = getMailBoxPath() + File.separator + address;
        folder = new File (addrMessageBox);

        return folder.isDirectory();
    }

    /**
     *
     * Get short mail address. The short mail suffix (ｼｮｰﾄﾒｰﾙ) and everything
     * after it are removed from the address.
     *
     * @param address Email address
     * @return If successfully converted, return converted string.
     *         If there is no need to convert, return same email address.
     */
    static String getShortMailAddress (String address)
    {
        if (address == null)
            return "";

        // Cuts at the first suffix, dropping it and everything after it: "abc(ｼｮｰﾄﾒｰﾙ)x" gives
        // "abc". Null gives an empty string.
        if (address.indexOf (SHORT_MAIL_ADDR_STRING) != -1)
            // If (ｼｮｰﾄﾒｰﾙ) is found
            return address.substring (0, address.indexOf (SHORT_MAIL_ADDR_STRING));
        else
            return address;
    }

    /**
     *
     * Get the mailbox path.
     *
     * @return The mailbox path.
     */
    private static String getMailBoxPath()
    {
        // The path is <emu.home>/lib/mail, taken from the emu.home system property on each call.
        return System.getProperty ("emu.home") + File.separator
               + "lib" + File.separator + "mail";

    }

    /**
     *
     * Gets all email accounts directly under mailbox directory.
     * Note that subdirectories under subdirectories are not included.
     *
     * @return An array of email accounts, null if error.
     */
    static String[] getMailAddresses()
    {
        // Returns null, never an empty array, when the root is missing, empty or holds no
        // acceptable account names.
        File mailBoxPath = new File (getMailBoxPath());
        Vector vector = null;

        // If mailbox path doesn't exist
        if (!mailBoxPath.exists())
            return null;

        // Get subfolder list
        File[] subFolders = mailBoxPath.listFiles();

        // If there is no folder
        if (subFolders == null || subFolders.length == 0)
            return null;

        // Add subfolders with valid account names to vector
        vector = new Vector();

        // A name must be 1 to 50 characters, pass MailEditWindow.checkASCIICharacters, and contain
        // no space or comma. The final length comparison rejects names with leading or trailing
        // whitespace, which trim would otherwise hide.
        for (int i = 0; i < subFolders.length; i++)
        {
            // If the folder is directory
            if (subFolders[i].isDirectory())
            {
                // Remove spaces
                String dirName = subFolders[i].getName().trim();

                // Reject inappropriate names (e.g. folder names that start or
                // end with spaces are not accepted as email accounts)
                if (dirName.length() == 0                            ||
                    dirName.length() > 50                            ||
                    !MailEditWindow.checkASCIICharacters (dirName)   ||
                    dirName.indexOf (' ') >= 0                       ||
                    dirName.indexOf (',') >= 0                       ||
                    dirName.length() != subFolders[i].getName().length())
                {
                    // Illegal name
                    continue;
                }

                // Put in list
                vector.addElement (subFolders[i].getName());
            }
        }

        // Return null if there is no email account
        if (vector.size() == 0)
            return null;

        String []accounts = new String[vector.size()];
        vector.toArray (accounts);

        return accounts;
    }

    /**
     *
     * Get my mail setting: the first non-empty line of the myAddress file.
     *
     * @return My mail setting. Null if there is none or on error.
     */
    static String getMyAddress()
    {
        BufferedReader reader = null;

        String buffer = null;
        String mailAccount = null;

        try
        {

            // A missing file gives null. Leading and trailing whitespace of the chosen line is
            // removed.
            reader = new BufferedReader (new FileReader (
                        getMailBoxPath() + File.separator + ADDRESS_FILE_NAME));

            // Loop that reads line string
            while ((buffer = reader.readLine()) != null)
            {
                // Return the first element
                if (buffer.trim().length() != 0)
                {
                    mailAccount = buffer.trim();
                    break;
                }
            }

            // Close file
            reader.close();

        } catch (Exception e)
        {
            return null;
        }

        // Return null if no email account
        return mailAccount;
    }

    /**
     *
     * Set default account. The myAddress data file is overwritten with
     * the given account. Note that this method does not check whether
     * the account exists.
     *
     * @param   address Default account
     * @return  Success / Failure
     */
    static boolean setMyAddress (String address)
    {
        File myAddressFile = null;

        // Check argument
        if (address == null)
            return false;

        try
        {
            // Open the specified file
            myAddressFile = new File (getMailBoxPath() + File.separator + ADDRESS_FILE_NAME);
            // FileWriter truncates the file, and the address is written with no newline, so the
            // file holds exactly one line.
            FileWriter fileWriter = new FileWriter (myAddressFile);
            PrintWriter printer = new PrintWriter (new BufferedWriter (fileWriter));

            // Write new address
            printer.print (address);

            // Close file
            printer.close();

        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
