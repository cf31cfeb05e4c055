package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.security.MessageDigest;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FeliCaCPIDWindow extends AbstractWindow {

	/**
	 * 16 bytes of the 20-byte SHA-1 digest, giving 32 hex characters.
	 */
	private static final int	HASH_BYTE_LENGTH	= 16;
	private static final int 	TEXT_FIELD_WIDTH	= 40;
	private static final String	HTTP				= "http://";
	private static final String	HTTPS				= "https://";
	private static final String JAM_EXT				= ".jam";
	
	private JTextField	urlField		= null;
	private AttrWindow	adfWindow		= null;
	private Setting		projectSetting	= null;

	FeliCaCPIDWindow(MainWindow parentWindow, AttrWindow adfWindow, Setting pSetting) {
    	super(parentWindow, Resource.getString("FELICACPID_WINDOW_TITLE"));
    	
    	this.adfWindow	= adfWindow;
    	addWindowListener();
    	projectSetting	= pSetting;

    	// iniBtns
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
    	JLabel label = new JLabel(Resource.getString("ADF_URL"));
    	JButton okBtn = new JButton(Resource.getString("SET"));
    	okBtn.setActionCommand("set");
    	okBtn.addActionListener(actionDispatcher);
    	JButton cnclBtn = new JButton(Resource.getString("CANCEL"));
    	cnclBtn.setActionCommand("cancel");
    	cnclBtn.addActionListener(actionDispatcher);
    	
    	//iniTextFld
    	urlField = new JTextField(TEXT_FIELD_WIDTH);

    	if (pSetting != null) {
    		String adfUrl = pSetting.getProperty("adfUrl");
    		if (adfUrl != null) {
    			urlField.setText(adfUrl);
    		}
    	}
    	
    	// makePnls
    	JPanel upperPanel = new JPanel();
    	upperPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    	upperPanel.add(label);
    	upperPanel.add(urlField);
    	JPanel lowerPanel = new JPanel();	// LowerPanel;
    	lowerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    	lowerPanel.add(okBtn);
    	lowerPanel.add(cnclBtn);

    	// adjSize
    	Container upper = getContentPane();
    	upper.setLayout(new BorderLayout());
    	upper.add(upperPanel, BorderLayout.CENTER);
    	upper.add(lowerPanel, BorderLayout.SOUTH);
    	pack();
    	setResizable(false);
	}

	void set() {
		String		adfURL = urlField.getText();
		String		cpid = null;

		if (adfURL != null && adfURL.trim().length() != 0) {
			if (!adfURL.trim().startsWith(HTTP) && !adfURL.trim().startsWith(HTTPS)) {
				parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (!adfURL.trim().endsWith(JAM_EXT)) {
				parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
				return;
			}

			// Scans the untrimmed text, allowing only 0x20 to 0x7e. Surrounding spaces pass
			// because they are 0x20, but a tab fails.
			char[] c = urlField.getText().toCharArray();
			for(int i = 0 ; i < c.length ; i++){
				if(c[i] < 0x20 || c[i] > 0x7e){
					parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
					return;
				}
			}

			cpid = getHash(adfURL.trim().getBytes(), HASH_BYTE_LENGTH);
		} else {
			cpid = "";
		}
		
		// cpid is null only when getHash fails; the window then stays open and nothing is saved.
		if (cpid != null) {
			
			projectSetting.setProperty("adfUrl", adfURL.trim());
			// Any nonzero result counts as a write error; the AttrWindow is not updated.
			if (parent.saveProjectSetting(projectSetting) != 0) {
				// write error!
				parent.showDialog(Resource.format("WRITE_ERR", parent.getProjectSettingPath(parent.getProjectName())), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
			adfWindow.setFeliCaCPID(cpid);
			parent.closeWindow(this);
			
		}
	}
	
	/**
	 * Each digest byte is masked to 0 to 255 and written as two lowercase hex digits. For example,
	 * 0x0A gives "0a", and -1 becomes 255 and gives "ff". A null input or a missing digest
	 * algorithm returns null.
	 */
	private String getHash(byte[] url, int cpidLen) {
        MessageDigest		md;
        byte[]				byteArray = null;
        String				cpid = new String();
        int					len;

        if (url == null) {
        	return null;
        }
        try 
        {
          md = MessageDigest.getInstance("SHA1");
        } catch(Exception e) {
          e.printStackTrace();
          return null;
        }
        
        md.update(url);
        byteArray = md.digest();
        try 
        {
    		for (int i = 0; i < cpidLen; i++) {
      			len = byteArray[i] & 0xFF;
      			String hex = Integer.toHexString(len);
      			if (hex.length() == 1) {
      				hex = "0" + hex;
      			}
      			cpid = cpid.concat(hex);
      		}
        } catch(Exception e) {
          e.printStackTrace();
          return null;
        }
        return cpid;
	}
	
	void cancel() {
		parent.closeWindow(this);
	}

}
