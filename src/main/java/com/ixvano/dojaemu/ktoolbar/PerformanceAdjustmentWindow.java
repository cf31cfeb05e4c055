/*
 * Settings tab for five performance limits: refresh rate, graphics primitive time, network
 * throughput, scratchpad throughput and out-memory throughput, each with an on/off check box. The
 * constructor copies the current values from JAMManager into fields, builds the controls from
 * those fields, and registers this object as the listener for every check box, every slider and
 * the network combo box. The listener methods only change fields, value labels and the enabled
 * state of controls, then notify listener; nothing reaches JAMManager until set() writes all the
 * fields back in one pass. cancel() leaves JAMManager unchanged.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Performance Adjustment Window.
 *
 */
class PerformanceAdjustmentWindow extends TabPanel implements ChangeListener, ItemListener {

    /**
     * Defaults for the five value fields; the constructor replaces each of them with the
     * JAMManager value before any control is built.
     */
    private static final int REFRESH_RATE = 30;


    private static final int GRAPHICS_PRIMITIVE = 1;


    private static final int NETWORK_SPEED = 9600;


    private static final int SCRATCHPAD_SPEED = 25;


    private static final int OUTMEMORY_SPEED = 2;


    private JCheckBox rateCheckBox = null;

    private JSlider rateSlider = null;

    private JLabel rateLabel = null;


    private JCheckBox primitiveCheckBox = null;

    private JSlider primitiveSlider = null;

    private JLabel primitiveLabel = null;


    private JCheckBox networkCheckBox = null;
    private JComboBox<String> networkComboBox = null;
    private JLabel networkLabel = null;
    /**
     * Network speeds offered in the combo box, in bps, as strings; both the constructor and set()
     * parse them with Integer.parseInt, so each entry must stay a plain decimal integer.
     */
    private static final String[] networkData = {
            "9600",
            "28800",
            "64000",
            "128000",
            "384000",
            "3600000",
            "7200000"
    };


    private JCheckBox scratchpadCheckBox = null;

    private JLabel scratchpadLabel = null;
    private JSlider scratchpadSlider = null;


    private JCheckBox outmemoryCheckBox = null;
    private JComboBox<String> outmemoryComboBox = null;
    private JLabel outmemoryLabel = null;
    private JSlider outmemorySlider = null;


    /**
     * Flags hold 0 for off and 1 for on when set by itemStateChanged; in the constructor any
     * nonzero value read from JAMManager counts as on.
     */
    private int rateEnable = 0;
    private int primitiveEnable = 0;
    private int networkEnable = 0;
    private int scratchpadEnable = 0;
    private int outmemoryEnable = 0;

    /**
     * Values shown by the controls; networkSpeed is used only to preselect the combo box, because
     * set() reads the combo box selection instead.
     */
    private int rate = REFRESH_RATE;
    private int primitive = GRAPHICS_PRIMITIVE;
    private int networkSpeed = NETWORK_SPEED;
    private int scratchpadSpeed = SCRATCHPAD_SPEED;
    private int outmemorySpeed = OUTMEMORY_SPEED;


    PerformanceAdjustmentWindow(AbstractWindow pWindow) {

        super(pWindow);

        // Every value is read before any control is created, because labels, check box states,
        // slider positions and enabled states are all built from these fields.
        rateEnable = JAMManager.getRefreshRateEnable();
        rate = JAMManager.getRefreshRate();
        primitiveEnable = JAMManager.getGraphicsPrimitiveEnable();
        primitive = JAMManager.getGraphicsPrimitive();
        networkEnable = JAMManager.getNetworkThroughputEnable();
        scratchpadEnable = JAMManager.getScratchPadThroughputEnable();
        outmemoryEnable = JAMManager.getOutMemoryThroughputEnable();
        networkSpeed = JAMManager.getNetworkThroughput();
        scratchpadSpeed = JAMManager.getScratchPadThroughput();
        outmemorySpeed = JAMManager.getOutMemoryThroughput();
        // Label.
        rateLabel = new JLabel(rate + "(" + Resource.getString("SET_PERFORMANCE_UNIT_FPS") + ")");
        primitiveLabel =
                new JLabel(primitive + "(" + Resource.getString("SET_PERFORMANCE_UNIT_MS") + ")");
        networkLabel = new JLabel("(bps)");
        scratchpadLabel = new JLabel(scratchpadSpeed + " (Mbps)");
        outmemoryLabel = new JLabel(outmemorySpeed + " (Mbps)");


        // CheckBox.
        if (rateEnable == 0) {
            rateCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_REFRESHRATE"), false);
        } else {
            rateCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_REFRESHRATE"), true);
        }

        if (primitiveEnable == 0) {
            primitiveCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_PRIMITIVE"), false);
        } else {
            primitiveCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_PRIMITIVE"), true);
        }

        if (networkEnable == 0) {
            networkCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_NETWORK"), false);
        } else {
            networkCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_NETWORK"), true);
        }

        if (scratchpadEnable == 0) {
            scratchpadCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_SCRATCHPAD"), false);
        } else {
            scratchpadCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_SCRATCHPAD"), true);
        }

        if (outmemoryEnable == 0) {
            outmemoryCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_OUTMEMORY"), false);
        } else {
            outmemoryCheckBox =
                    new JCheckBox(Resource.getString("SET_PERFORMANCE_ENABLE_OUTMEMORY"), true);
        }

        // ComboBox
        networkComboBox = new JComboBox<>(networkData);
        networkComboBox.setUI(new CustomWindowsComboBoxUI());
        for (int i = 0; i < networkData.length; i++) {
            if (networkSpeed == Integer.parseInt(networkData[i])) {
                networkComboBox.setSelectedIndex(i);
            }
        }

        // The combo box is usable only while network limiting is on, matching what
        // itemStateChanged does later.
        if (networkEnable == 0) {
            networkComboBox.setEnabled(false);
        } else {
            networkComboBox.setEnabled(true);
        }


        // Slider
        rateSlider = new JSlider(SwingConstants.HORIZONTAL, 1, 50, rate);
        rateSlider.setMinorTickSpacing(5);
        rateSlider.setMajorTickSpacing(49);
        rateSlider.setPaintTicks(true);
        rateSlider.setPaintLabels(true);
        if (rateEnable == 0) {
            rateSlider.setEnabled(false);
        } else {
            rateSlider.setEnabled(true);
        }

        primitiveSlider =
                new JSlider(SwingConstants.HORIZONTAL, 1, 50, primitive);
        primitiveSlider.setMinorTickSpacing(5);
        primitiveSlider.setMajorTickSpacing(49);
        primitiveSlider.setPaintTicks(true);
        primitiveSlider.setPaintLabels(true);
        if (primitiveEnable == 0) {
            primitiveSlider.setEnabled(false);
        } else {
            primitiveSlider.setEnabled(true);
        }

        // The scratchpad slider shares the 1 to 50 range, so its initial speed must also lie
        // within it.
        scratchpadSlider =
                new JSlider(SwingConstants.HORIZONTAL, 1, 50, scratchpadSpeed);
        scratchpadSlider.setMinorTickSpacing(5);
        scratchpadSlider.setMajorTickSpacing(49);
        scratchpadSlider.setPaintTicks(true);
        scratchpadSlider.setPaintLabels(true);
        if (scratchpadEnable == 0) {
            scratchpadSlider.setEnabled(false);
        } else {
            scratchpadSlider.setEnabled(true);
        }

        // The out-memory slider runs 2 to 30; major spacing 28 labels only the two ends, and minor
        // ticks fall every 3 from 2.
        outmemorySlider =
                new JSlider(SwingConstants.HORIZONTAL, 2, 30, outmemorySpeed);
        outmemorySlider.setMinorTickSpacing(3);
        outmemorySlider.setMajorTickSpacing(28);
        outmemorySlider.setPaintTicks(true);
        outmemorySlider.setPaintLabels(true);
        if (outmemoryEnable == 0) {
            outmemorySlider.setEnabled(false);
        } else {
            outmemorySlider.setEnabled(true);
        }

        // Listeners are added only after the initial selection and enabled states are set, so
        // those constructor calls send no events to this panel.
        rateCheckBox.addItemListener(this);
        rateSlider.addChangeListener(this);

        primitiveCheckBox.addItemListener(this);
        primitiveSlider.addChangeListener(this);

        networkCheckBox.addItemListener(this);
        networkComboBox.addItemListener(this);

        scratchpadCheckBox.addItemListener(this);
        scratchpadSlider.addChangeListener(this);

        outmemorySlider.addChangeListener(this);
        outmemoryCheckBox.addItemListener(this);

        // Three titled groups stacked from north to south: drawing (refresh rate, primitive),
        // network, and storage (scratchpad, out-memory); each check box sits on its own row above
        // its control and value label.
        this.setLayout(new BorderLayout());
        JPanel d = new JPanel();
        d.setLayout(new BoxLayout(d, BoxLayout.Y_AXIS));
        d.setBorder(new TitledBorder(new EtchedBorder(),
                Resource.getString("SET_PERFORMANCE_TITLE_DRAWING")));

        JPanel ga = new JPanel();
        ga.setLayout(new FlowLayout(FlowLayout.LEFT));
        ga.add(rateCheckBox);

        JPanel gb = new JPanel();
        gb.setLayout(new FlowLayout(FlowLayout.LEFT));
        gb.add(rateSlider);
        gb.add(rateLabel);

        JPanel gc = new JPanel();
        gc.setLayout(new FlowLayout(FlowLayout.LEFT));
        gc.add(primitiveCheckBox);

        JPanel gd = new JPanel();
        gd.setLayout(new FlowLayout(FlowLayout.LEFT));
        gd.add(primitiveSlider);
        gd.add(primitiveLabel);

        d.add(ga);
        d.add(gb);
        d.add(gc);
        d.add(gd);


        JPanel n = new JPanel();
        n.setLayout(new BoxLayout(n, BoxLayout.Y_AXIS));
        n.setBorder(new TitledBorder(new EtchedBorder(),
                Resource.getString("SET_PERFORMANCE_TITLE_NETWORK")));

        JPanel na = new JPanel();
        na.setLayout(new FlowLayout(FlowLayout.LEFT));
        na.add(networkCheckBox);

        JPanel nb = new JPanel();
        nb.setLayout(new FlowLayout(FlowLayout.LEFT));
        nb.add(networkComboBox);
        nb.add(networkLabel);

        n.add(na);
        n.add(nb);

        JPanel s = new JPanel();
        s.setLayout(new BoxLayout(s, BoxLayout.Y_AXIS));
        s.setBorder(new TitledBorder(new EtchedBorder(),
                Resource.getString("SET_PERFORMANCE_TITLE_STORAGE")));

        JPanel sa = new JPanel();
        sa.setLayout(new FlowLayout(FlowLayout.LEFT));
        sa.add(scratchpadCheckBox);

        JPanel sb = new JPanel();
        sb.setLayout(new FlowLayout(FlowLayout.LEFT));
        sb.add(scratchpadSlider);
        sb.add(scratchpadLabel);

        JPanel sc = new JPanel();
        sc.setLayout(new FlowLayout(FlowLayout.LEFT));
        sc.add(outmemoryCheckBox);

        JPanel sd = new JPanel();
        sd.setLayout(new FlowLayout(FlowLayout.LEFT));
        sd.add(outmemorySlider);
        sd.add(outmemoryLabel);

        s.add(sa);
        s.add(sb);
        s.add(sc);
        s.add(sd);

        this.add(BorderLayout.NORTH, d);
        this.add(BorderLayout.CENTER, n);
        this.add(BorderLayout.SOUTH, s);

        new ActionDispatcher(this);
    }


    @Override
    void cancel() {
    }

    /**
     * Writes every flag and value to JAMManager, whether or not it changed. Returns true only when
     * setOutMemoryThroughput returns 0; the results of the other setters are not checked.
     */
    @Override
    boolean set() {
        boolean resetflag = false;

        JAMManager.setRefreshRateEnable(rateEnable);
        JAMManager.setRefreshRate(rate);
        JAMManager.setGraphicsPrimitiveEnable(primitiveEnable);
        JAMManager.setGraphicsPrimitive(primitive);
        JAMManager.setNetworkThroughputEnable(networkEnable);
        JAMManager.setScratchPadThroughputEnable(scratchpadEnable);
        JAMManager.setOutMemoryThroughputEnable(outmemoryEnable);
        // The network speed is taken from the current combo box entry and parsed back to an int,
        // for example index 2 gives 64000.
        int idx = networkComboBox.getSelectedIndex();
        JAMManager.setNetworkThroughput(Integer.parseInt(networkData[idx]));
        JAMManager.setScratchPadThroughput(scratchpadSpeed);
        if (JAMManager.setOutMemoryThroughput(outmemorySpeed) == 0) {
            resetflag = true;
        }

        return resetflag;
    }


    @Override
    public void stateChanged(ChangeEvent e) {
        // Only sliders are registered as change listeners, so this cast holds; the slider that
        // matches gets its value copied into its field and its label redrawn.
        JSlider srcitem = (JSlider) e.getSource();
        if (srcitem == rateSlider) {
            rate = srcitem.getValue();
            rateLabel.setText(rate + "(" + Resource.getString("SET_PERFORMANCE_UNIT_FPS") + ")");
        } else if (srcitem == primitiveSlider) {
            primitive = srcitem.getValue();
            primitiveLabel.setText(primitive + "(" + Resource.getString("SET_PERFORMANCE_UNIT_MS")
                    + ")");
        } else if (srcitem == scratchpadSlider) {
            scratchpadSpeed = srcitem.getValue();
            scratchpadLabel.setText(scratchpadSpeed + " (Mbps)");
        } else if (srcitem == outmemorySlider) {
            outmemorySpeed = srcitem.getValue();
            outmemoryLabel.setText(outmemorySpeed + " (Mbps)");
        }

        // Notified on every slider change, including the values passed through while dragging,
        // because getValueIsAdjusting is not checked.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A check box event turns its control and its flag on or off together. Network combo box
        // events match no branch and only reach listener; one change of combo box selection sends
        // a deselect and a select event, so listener is notified twice.
        if (e.getItemSelectable() == rateCheckBox) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                rateSlider.setEnabled(true);
                rateEnable = 1;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                rateSlider.setEnabled(false);
                rateEnable = 0;
            }
        } else if (e.getItemSelectable() == primitiveCheckBox) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                primitiveSlider.setEnabled(true);
                primitiveEnable = 1;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                primitiveSlider.setEnabled(false);
                primitiveEnable = 0;
            }
        } else if (e.getItemSelectable() == networkCheckBox) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                networkComboBox.setEnabled(true);
                networkEnable = 1;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                networkComboBox.setEnabled(false);
                networkEnable = 0;
            }
        } else if (e.getItemSelectable() == scratchpadCheckBox) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                scratchpadSlider.setEnabled(true);
                scratchpadEnable = 1;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                scratchpadSlider.setEnabled(false);
                scratchpadEnable = 0;
            }
        } else if (e.getItemSelectable() == outmemoryCheckBox) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                outmemorySlider.setEnabled(true);
                outmemoryEnable = 1;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                outmemorySlider.setEnabled(false);
                outmemoryEnable = 0;
            }
        }

        // Runs for every item event, including a check box that is toggled but leaves the values
        // unchanged.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

}
