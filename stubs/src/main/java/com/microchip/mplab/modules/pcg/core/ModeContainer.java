/*
 * Stand-in for the code-generator host's API: the panel that holds a mode's viewer. Above the
 * viewer's own panel (getIt) it shows the host's initializer controls: a combo of the initializers,
 * Add, Remove, and fields for the selected one's name and comment. Each control's edit is sent to
 * the viewer listeners as an "action" event.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class ModeContainer extends JPanel {

    /**
     * While set, fireViewerEvent sends nothing, so that showing an initializer's settings is not
     * taken for edits. setSelectedInitializer sets it; the viewer clears it once it has shown them.
     */
    protected boolean stopFire;

    private final JPanel it = new JPanel();
    private final JComboBox<String> initializerCbo = new JComboBox<>();
    private final JButton addBut = new JButton("Add");
    private final JButton removeBut = new JButton("Remove");
    private final JTextField nameField = new JTextField(14);
    private final JTextField commentField = new JTextField(24);
    private final JLabel usingModuleLabel = new JLabel();
    private final EventListenerList listeners = new EventListenerList();
    private List<Initializer> initializers = new ArrayList<>();

    public ModeContainer() {
        initializerCbo.addActionListener(e -> fireViewerEvent("action", "initializerChanged", initializerCbo.getSelectedIndex()));
        addBut.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeBut.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        onEdit(nameField, "initializerNameChanged");
        onEdit(commentField, "initializerComment");
        usingModuleLabel.setVisible(false);
    }

    /**
     * @return the panel the viewer lays its own controls into
     */
    public JPanel getIt() {
        return it;
    }

    /**
     * Puts the host's initializer controls above the viewer's panel.
     */
    public void relayout() {
        removeAll();
        JPanel controls = new JPanel();
        controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
        controls.add(row(new JLabel("Initializer"), initializerCbo, addBut, removeBut));
        controls.add(row(new JLabel("Name"), nameField, new JLabel("Comment"), commentField));
        controls.add(row(usingModuleLabel));
        setLayout(new BorderLayout());
        add(controls, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
        showInitializer(0);
    }

    public void setSelectedInitializer(int index) {
        stopFire = true;
        showInitializer(index);
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(ViewerEventListener.class, listener);
    }

    protected void fireViewerEvent(String type, String property, Object value) {
        if (stopFire) {
            return;
        }
        ViewerEvent event = new ViewerEvent(this, type, property, value);
        for (ViewerEventListener listener : listeners.getListeners(ViewerEventListener.class)) {
            listener.viewerChanged(event);
        }
    }

    /**
     * @param text the other module the user needs to set up, as parts separated by "$", or null
     *             when there is none
     */
    public void setUsingModuleLabel(String text) {
        usingModuleLabel.setText(text == null ? "" : text.replace('$', ' ').trim());
        usingModuleLabel.setVisible(text != null);
    }

    protected void cleanUp() {
        for (ViewerEventListener listener : listeners.getListeners(ViewerEventListener.class)) {
            listeners.remove(ViewerEventListener.class, listener);
        }
    }

    /**
     * Lists the initializers by name and shows the one at index, sending no events meanwhile.
     */
    private void showInitializer(int index) {
        boolean stopped = stopFire;
        stopFire = true;
        initializerCbo.removeAllItems();
        for (Initializer initializer : initializers) {
            initializerCbo.addItem(initializer.getCustomName());
        }
        if (index < initializers.size()) {
            initializerCbo.setSelectedIndex(index);
            nameField.setText(initializers.get(index).getCustomName());
            commentField.setText(initializers.get(index).getComment());
        }
        stopFire = stopped;
    }

    /**
     * A field's text is sent when Enter is pressed or the field loses focus, if it changed.
     */
    private void onEdit(JTextField field, String property) {
        Runnable edited = () -> {
            int index = initializerCbo.getSelectedIndex();
            if (index >= 0 && index < initializers.size()) {
                Initializer selected = initializers.get(index);
                String old = field == nameField ? selected.getCustomName() : selected.getComment();
                if (!field.getText().equals(old)) {
                    fireViewerEvent("action", property, field.getText());
                    showInitializer(index);
                }
            }
        };
        field.addActionListener(e -> edited.run());
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                edited.run();
            }
        });
    }

    private static JPanel row(JComponent... components) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JComponent component : components) {
            row.add(component);
        }
        return row;
    }
}
