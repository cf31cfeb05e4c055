/*
 * Loads, edits and writes an ini-style text file as named sections of key/value pairs. read()
 * parses the file named at construction into IniSection objects, kept in a map sorted by title,
 * and attaches each run of comment and blank lines to the next section header or key. The typed
 * getters and setSectionAttribute then query or change that model, creating sections on demand.
 * save() writes the text from toString(), which emits sections in title order and wraps multi-line
 * values in braces so a later read() restores them. Nothing is loaded until read() is called, and
 * a second call adds to the sections already held, replacing those with the same title.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IniFileEntity
{
    /** Path of the associated ini file */
	
	private String iniName="";
	
    /**
     * File opened by read(); save() builds its own File from iniName instead.
     */
    private  File iniFile;

    private  BufferedReader reader;

    private  BufferedWriter writer;
	/**
	 * Keyed by section title. Being a TreeMap, it makes toString() and save() emit sections in
	 * string-sort order rather than file order, and a later section with an existing title
	 * replaces the earlier one.
	 */
	private Map sections=new TreeMap();
	
	public IniFileEntity(String name)
	{
		iniName=name;
		iniFile=new File(iniName);
	}
	
	public IniSection getSection(String sectionName)
	{
		return (IniSection)sections.get(sectionName);
	}
	
	public void addSection(IniSection section)
	{
		// Replaces any section already stored under the same title.
		sections.put(section.getTitle(),section);
	}

    public String getName(){
        return iniName;
    }
	
	public void setSectionAttribute(String sectionName, String key, String value)
	{
		IniSection section=getSection(sectionName);
		if(section==null)
		{
			// IniSection is an inner class, so the new section is bound to this instance.
			section=new IniFileEntity.IniSection(sectionName);
			addSection(section);
		}
		section.setAttribute(key, value);
	}
	
	public String getSectionAttribute(String sectionName, String key)
	{
		IniSection section=getSection(sectionName);
		if(section==null){
            return null;
        }
		return section.getAttribute(key);
	}
	
	/**
	 * Returns true only when the stored text is "yes" or "true", ignoring case. A missing or empty
	 * value falls back to the default's text, so a default of true yields "true" and returns true.
	 * Unlike IniSection.getAttribute(String, boolean), this also accepts "yes".
	 */
	public boolean getSectionAttributeBool(String sectionName, String key,boolean default_value)
	{
		IniSection section=getSection(sectionName);
		if(section==null)
			return default_value;
		return ((section.getAttribute(key,default_value+"").equalsIgnoreCase("yes"))||(section.getAttribute(key,default_value+"").equalsIgnoreCase("true")));
	}
	
	public String getSectionAttributeStr(String sectionName, String key,String default_value)
	{
		IniSection section=getSection(sectionName);
		if(section==null)
			return default_value;
		return section.getAttribute(key,default_value);
	}
	
	/**
	 * Missing, empty or unparsable values all yield the default; for example "12a" throws
	 * NumberFormatException and the default is returned.
	 */
	public int getSectionAttributeInt(String sectionName, String key,int default_value)
	{
		IniSection section=getSection(sectionName);
		if(section==null){
            return default_value;
        }
        try
        {
            return Integer.parseInt(section.getAttribute(key,default_value+""));
        } catch(NumberFormatException ev){
            return default_value;
        }
	}
	
	/**
	 * Each section's text already ends in a newline, so appending another leaves one blank line
	 * between sections, and the final pair is cut to one. Example: a single section "[a]\nk=v\n"
	 * becomes "[a]\nk=v\n\n" and is trimmed back to "[a]\nk=v\n". With no sections the result is
	 * empty.
	 */
	public String toString()
	{
		String out="";
        Object[] sections_array=sections.keySet().toArray();
		for(int i=0;i<sections_array.length;i++)
		{
			out+=getSection((String)sections_array[i]).toString()+"\n";
		}
        if(out.endsWith("\n\n"))
        {
            out=out.substring(0,out.length()-1);
        }
		return out;
	}

     /**
      * Overwrites the file with toString(). An IOException while closing is swallowed, but one
      * while opening or writing propagates to the caller.
      */
     public void save() throws IOException
    {
        File out=new File(iniName);
        try
        {
            writer=new BufferedWriter(new FileWriter(out));
            writer.write(toString());
            writer.flush();
        }
        finally
        {
         try
          {
           if ( writer != null )
               writer.close();
            } catch(IOException e){}
        }
    }

    public void read() throws IOException
    {
        try
        {
            reader=new BufferedReader(new FileReader(iniFile));
            String str=reader.readLine();
            String key;
            String value;
            IniSection section=null;
            // Pending comment text; each comment line or blank line adds its text plus "\n" until
            // the next header or key takes it.
            String comment="";
            while(str!=null)
            {
                if(str.length()>0)
                {
                char specialChar=str.charAt(0);
                if(specialChar=='[')
                {
                    // The blank line separating sections is written again by `toString()`.
                    if(section!=null&&comment.startsWith("\n"))
                        comment=comment.substring(1);
                    // The title is everything between the leading '[' and the last ']' on the
                    // line.
                    section=new IniSection(str.substring(1,str.lastIndexOf("]")));
                    section.setComment(comment);
                    addSection(section);
                    comment="";
                }
                else if(specialChar!=';'&&specialChar!='#')
                {
                    // Splits at the first '=', so the value may itself contain '='.
                    key=str.substring(0,str.indexOf("="));
                    value=str.substring(str.indexOf("=")+1);
                    if(value.length()>0)
                    {
                        boolean blockFound=value.charAt(0)=='{';
                        if(blockFound)
                        {
                            // Multi-line value: collect lines until one starting with '}'
                            value="";
                            // Block value: the lines after "{" are joined with "\n" until a line
                            // starting with '}' or the end of file, and the readLine at the loop's
                            // end then skips that closing line. Example: "k={", "a", "b", "}"
                            // gives "a\nb". Blank lines do not end a block.
                            str=reader.readLine();
                            boolean blockEnd=false;
                            if(str==null)
                                blockEnd=true;
                            else if(str.length()==0)
                                blockEnd=false;
                            else
                                blockEnd=str.charAt(0)=='}';
                            while(!blockEnd)
                            {
                                if(!value.equals("")){
                                    value+="\n";
                                }
                                value+=str;
                                str=reader.readLine();
                                if(str==null)
                                    blockEnd=true;
                                else if(str.length()==0)
                                    blockEnd=false;
                                else
                                    blockEnd=str.charAt(0)=='}';
                            }
                        }
                    }
                    // The pending comment is stored against this key and written just above it by
                    // IniSection.toString().
                    section.setAttribute(key,value,comment);
                    comment="";
                }
                else
                {
                    // Comment lines are kept verbatim, including their ';' or '#' marker, so they
                    // are written back unchanged.
                    comment+=str+"\n";
                }
                }
                else{ comment+="\n";}
                str=reader.readLine();
            }
        }
        finally
        {
            try
            {
                if ( reader != null ) reader.close();
            }
            catch(IOException e){}
        }
     }

	/**
	 * One section: its title, the comment text before its header, and its keys with optional
	 * per-key comment text.
	 */
	public class IniSection
	{
		private String title;
        private String comment;
		private Map attributes;
        private Map comments;
		
		public IniSection(String name)
		{
			title=name;
			// Both maps keep insertion order, which setAttribute also uses to decide write order.
			attributes=new LinkedHashMap();
            comments=new LinkedHashMap();
            comment="";
		}
		
		public String getTitle()
		{
			return title;
		}
		
		public String getAttribute(String key)
		{
			return (String)attributes.get(key);
		}

        public String getAttributeComment(String key){
            String value=(String)comments.get(key);
            if(value==null)
                return "";
            else
                return value;
        }

        /**
         * Leaves the key's comment in place. toString() writes comments only for present keys, so
         * it reappears if the key is set again without a comment.
         */
        public void removeAttribute(String key){
            attributes.remove(key);
        }

        public void removeAttributeComment(String key){
            comments.remove(key);
        }

        /**
         * Matches values with equals and returns the matching keys in their stored order.
         */
        public String[] findKeys(String value){
            List result=new LinkedList();
            Iterator iter=attributes.keySet().iterator();
            String key;
            while(iter.hasNext()){
                key=(String)iter.next();
                if(getAttribute(key).equals(value))
                    result.add(key);
            }
            return (String[])result.toArray(new String[0]);
        }
		
		/**
		 * An empty stored value counts as absent.
		 */
		public String getAttribute(String key,String default_value)
		{
			if(attributes.get(key)==null)
				return default_value;
			else if(((String)attributes.get(key)).equals(""))
                return default_value;
            else
				return ((String)attributes.get(key));
		}
		
		public int getAttribute(String key,int default_value)
		{
			try
            {
                return Integer.parseInt(getAttribute(key,default_value+""));
            } catch(NumberFormatException ev){
                return default_value;
            }
		}
		
		/**
		 * Only "true", ignoring case, counts; "yes" returns false here.
		 */
		public boolean getAttribute(String key,boolean default_value)
		{
			return getAttribute(key,default_value+"").equalsIgnoreCase("true");
		}
		
		public void setAttribute(String key, String value)
		{
            setAttribute(key,value,"");
		}

        public void setAttribute(String key, String value, String comment)
		{
			// Removing first moves an updated key to the end of the order, so it is written last.
			attributes.remove(key);
			attributes.put(key,value);
            // An empty comment keeps any existing one, so setAttribute(key, value) preserves a
            // comment read from the file.
            if(!comment.equals("")){
                comments.remove(key);
                comments.put(key,comment);
            }
		}
		
		public void setAttribute(String key, int value)
		{
			setAttribute(key,value+"");
		}
		
		/**
		 * Output is the section comment, the "[title]" line, then for each key its comment and
		 * "key=value". Keys whose value is null are left out together with their comments.
		 */
		public String toString()
		{
			String out="";
			String[] keys=(String[])attributes.keySet().toArray(new String[0]);
            out+=comment;
			out+="["+title+"]"+"\n";
			for(int i=0;i<keys.length;i++)
			{
                String value=getAttribute(keys[i]);
                if(value!=null)
                {
                    out+=getAttributeComment(keys[i]);
                    out+=keys[i]+"="+formatAttribute(value)+"\n";
                }
			}
			return out;
		}

        private String formatAttribute(String attribute)
        {
            // Values containing a newline or starting with "{" are wrapped so read() reads them
            // back as a block. "a\nb" becomes "{\na\nb\n}", and "{x" becomes "{\n{x\n}", which
            // read() restores as "{x".
            if(attribute.lastIndexOf("\n")!=-1||attribute.startsWith("{"))
            {
                return "{\n"+attribute+"\n}";
            }
            return attribute;
        }

        public void setComment(String comment){
            this.comment=comment;
        }

        public String getComment(){
            return this.comment;
        }

    }
}
