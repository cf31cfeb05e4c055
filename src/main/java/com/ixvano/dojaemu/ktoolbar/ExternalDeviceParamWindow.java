/*
 * A window where the user types space-separated name/value pairs for launching the current
 * application in external-device mode. invoke reads the field, splits it on single spaces with
 * tokenToArgs and checks the tokens with doValidate. If they pass, it pairs them into a Hashtable
 * with parse, stores the raw text as the project's ExternalDeviceParam setting and asks JAMManager
 * to launch with mode 4. The window closes after invoke whether or not the input was valid. The
 * two buttons carry the action commands "invoke" and "cancel", which match the method names, and
 * they share one ActionDispatcher.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ExternalDeviceParamWindow extends AbstractWindow{

    private JPanel jContentPane = null;
    private JPanel parameterPanel = null;
    private JPanel buttonPanel = null;
    private JLabel paramLabel = null;
    private JTextField paramTextField = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private MainWindow parent = null;
    private String params;
    
	ExternalDeviceParamWindow( MainWindow parent, String params) {
		super(parent, Resource.getString("EXTERNAL_PARAM_WINDOW_TITLE"));
        this.parent=parent;
        // The trimmed value is what prefills the text field during initialize.
        if (params !=null) params=params.trim();
        this.params = params;
		initialize();
        // These calls must come after initialize, because that is where the buttons are created.
        okButton.setActionCommand("invoke");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher disp = new ActionDispatcher(this);
        okButton.addActionListener(disp);
        cancelButton.addActionListener(disp);
        setResizable(true);
        pack();
	}

    /**
     * Rejects the input when a token at an even index (a name) is empty or when there are more
     * than 32 tokens; empty values at odd indexes are allowed. For example, "a b  c" splits into
     * ["a","b","","c"], and the empty token at index 2 fails the check.
     */
    private boolean doValidate(String[] args) {
        int i = 0;
        int cnt=0;
        for(;i<args.length;i++){
            if (i%2==0){
                if (args[i].equals("")){
                    return false;
                }
            }
            cnt++;
        }
        // cnt always equals args.length, so at most 16 name/value pairs pass.
        if (cnt>32) return false;
        return true;
    }
    
    /**
     * Splits at every literal occurrence of separator and keeps empty pieces between adjacent
     * separators, so n separators give n+1 elements. For example, "a b c" gives ["a","b","c"] and
     * "" gives [""].
     */
    public static String[] tokenToArgs(String token,String separator) {
        java.util.Vector v = new java.util.Vector();
        int prev = 0;
        
        int next;
        int nseparator = 0;
        
        for (next = token.indexOf(separator);next >= 0;next = token.indexOf(separator,prev)) {
            v.addElement(token.substring(prev,next));
            // Skipping the full separator length lets separators longer than one character work.
            prev = next+separator.length();
            nseparator++;
        }
        v.addElement(token.substring(prev));
        String[] args = new String[v.size()];
        v.copyInto(args);
        return args;
    }
    

    /**
     * Reads the tokens in pairs, name then value. A trailing name with no value maps to "", and a
     * repeated name keeps its last value. For example, ["k","v","n"] gives {k=v, n=""}.
     */
    public static Hashtable parse(String[] args) {
        Hashtable params = new Hashtable();
        for (int i = 0; i < args.length;) {
            String name = args[i++];
            String value = "";
            try {
                // On an odd token count the last read falls past the end, and the caught exception
                // leaves value as "".
                value = args[i];
            } catch (ArrayIndexOutOfBoundsException e) {
            
            }
            params.put(name, value);
            i++;
        }
        return params;
    }
    
    void invoke() {
        params = paramTextField.getText();
        params=(params==null ? "" : params.trim());
        String [] args = new String[0];
        // Empty text yields no tokens instead of tokenToArgs' [""], which doValidate would reject
        // because index 0 would be empty.
        if (params.equals("") == false){
            args = ExternalDeviceParamWindow.tokenToArgs(params, " ");
        }
        if (doValidate(args)==false) {
            // Invalid input is only reported on stderr; the window still closes below.
            System.err.println(Resource.getString("EXTERNAL_PARAM_ERROR_MSG"));
        } else {
            Hashtable map = parse(args);            
            
            Setting setting = parent.getProjectSetting();
            // The setting is saved before the launch, so it is kept even if the launch throws.
            setting.setProperty("ExternalDeviceParam",params);
            parent.saveProjectSetting(setting);
            
            try {
                JAMManager.invokeApplication(parent.getAppType(),
                                     		 parent.getAdfPath(),
								             parent.getJarPath(),
								             4, //EXTERNALDEVICE
								             JAMManager.getParams(map),
								             parent.getDeviceName(),
								             parent.getAdfUrl(),
											 parent.getProjectNameForBytes(),
											 DebugTraceWindow.getDebugParam());
                
                // The device menu is disabled only when the launch call returns without an
                // exception.
                parent.setEnabledDeviceMenu(false);
            }catch (Exception e) {
                 parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), 
                                   this, 
                                   JOptionPane.ERROR_MESSAGE);
            }
            // This runs after both a successful and a failed launch.
            MainWindowDoButtonControl.start(parent);
        }
        parent.closeWindow(this);
    }
    
    void cancel() {
        parent.closeWindow(this);
    }
    
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The constructor calls pack() afterwards, which replaces this size with the preferred
        // size.
        this.setSize(400, 130);
        this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
            jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
    /**
     * This method initializes parameterPanel	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getParameterPanel() {
        if (parameterPanel == null) {
            paramLabel = new JLabel();
            paramLabel.setText(Resource.getString("EXTERNAL_PARAM_LABEL"));
            parameterPanel = new JPanel();
            parameterPanel.setBorder(BorderFactory.createTitledBorder(null, 
                                                                      Resource.getString("EXTERNAL_PARAM_BORDER_TITLE"), 
                                                                      TitledBorder.DEFAULT_JUSTIFICATION, 
                                                                      TitledBorder.DEFAULT_POSITION, 
                                                                      null, 
                                                                      null));
            parameterPanel.add(paramLabel, null);
            parameterPanel.add(getParamTextField(), null);
        }
        return parameterPanel;
    }

    /**
     * This method initializes buttonPanel	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.add(getOkButton(), null);
            buttonPanel.add(getCancelButton(), null);
        }
        return buttonPanel;
    }

    /**
     * This method initializes paramTextField	
     * 	
     * @return javax.swing.JTextField	
     */    
    private JTextField getParamTextField() {
        if (paramTextField == null) {
            // Prefilled with the trimmed parameters passed to the constructor.
            paramTextField = new JTextField(params);
            paramTextField.setColumns(25);
        }
        return paramTextField;
    }

    /**
     * This method initializes okButton	
     * 	
     * @return javax.swing.JButton	
     */    
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(Resource.getString("EXTERNAL_PARAM_BUTTON_INVOKE"));
        }
        return okButton;
    }

    /**
     * This method initializes cancelButton	
     * 	
     * @return javax.swing.JButton	
     */    
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(Resource.getString("EXTERNAL_PARAM_BUTTON_CANCEL"));
        }
        return cancelButton;
    }

}
