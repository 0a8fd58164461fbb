/*
 * Runs a step-by-step on-screen guide over a Swing container by showing the shared
 * ScreenStepHelper dialog beside the component each step names. startGuide resets the index to 0
 * and calls showStep. showStep dispatches by step type to doGuideAction or doGuideComponent, and
 * both end in doGuideAtComponent, which fills the helper and moves it with the static
 * SwingObjectMover. Helper commands arrive through getDefaultActionListener, which either moves
 * the index by one or switches mode. In auto mode a background thread executing run() advances the
 * index every step_interval seconds and wraps to 0 after the last step. setSteps and setScreen
 * must be called before startGuide, because showStep and the component lookup read them.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SwingObjectMover;
import com.cyvitia.common.component.ActivateEvent;
import com.cyvitia.common.component.ActivateListener;
import com.cyvitia.common.component.AutoActivatable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JInternalFrame;

public class ScreenGuide implements Runnable {
    /**
     * Single shared guide; the constructor is private, so all callers share its steps, index and
     * mode.
     */
    public static final  ScreenGuide instance  = new ScreenGuide();
    /**
     * Seconds between automatic steps; run() converts this to milliseconds, so 2.5 gives a 2500 ms
     * sleep.
     */
    private float                    step_interval       = 2.5f;

    private ArrayList<ScreenGuideStep> steps;
    private Container              screen;

    /**
     * Index into steps of the step on display; showStep, doGuideAtComponent and isLastStep all
     * read it.
     */
    private int                      current_step_index;

    /**
     * Volatile because the timer thread reads it while listener callbacks write it.
     */
    private volatile boolean         autoGuide  = false;

    /**
     * The most recently started timer thread; each timer thread compares itself to this and stops
     * advancing once it has been replaced.
     */
    private volatile Thread          autoGuideThread;

    /**
     * Set by stopGuide and cleared by startGuide; it ends the timer loop.
     */
    private boolean                  stop       = false;

    /**
     * True while an auto thread counts as running; it keeps startAutoGuide from starting a second
     * thread, and only the latest thread clears it.
     */
    private boolean                  run        = false;

    private AsynActionListener       defaultActionListener;

    public Container getScreen() {
        return screen;
    }

    /**
     * Always resets the index; switching to a different container first stops the guide, which
     * hides the helper and fires the close listeners.
     */
    public void setScreen(Container screen_) {
        init();
        if (screen_ != screen) {
            stopGuide();
        }
        screen = screen_;
    }

    private ScreenGuide() {
        init();
    }

    private void init() {
        current_step_index = 0;
    }

    /**
     * A timer thread left from an earlier auto run quits when it wakes, because only the thread
     * started last may advance the steps.
     */
    private synchronized void startAutoGuide() {
        // A second auto request while a thread is marked running is ignored, so repeated clicks do
        // not start extra timers.
        if (autoGuide && run) {
            return;
        }

        ScreenStepHelper.instance.setMode("自动导航");
        this.autoGuide = true;
        autoGuideThread = new Thread(this);
        autoGuideThread.start();
        // Set after start inside this synchronized method; the thread's exit block locks the same
        // monitor, so even a thread that ends at once cannot clear the flag before it is set.
        run = true;
    }

    /**
     * Clearing the flag makes the timer loop exit at its next check; that thread then clears run
     * itself.
     */
    private void startManuGuide() {
        this.autoGuide = false;
        ScreenStepHelper.instance.setMode("手动导航");
    }

    @Override
    public void run() {
        // The identity check lets a superseded thread fall out of the loop even while autoGuide is
        // still true.
        while (autoGuide && !stop && Thread.currentThread() == autoGuideThread) {
            try {
                int step_interval_ = (int) (step_interval * 1000);
                Thread.sleep(step_interval_);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Re-checked after the sleep because the mode, the stop flag or the current thread may
            // have changed while this thread slept.
            if (autoGuide && !stop && Thread.currentThread() == autoGuideThread) {
                // Wraps around: with 3 steps, index 2 goes back to 0 instead of to 3.
                if (current_step_index == steps.size() - 1) {
                    current_step_index = 0;
                } else {
                    current_step_index ++ ;
                }
                showStep();
            }
        }
        // Only the current thread clears run, so an old thread that exits late cannot mark a newer
        // thread as stopped.
        synchronized (this) {
            if (Thread.currentThread() == autoGuideThread) {
                run = false;
            }
        }
    }

    /**
     * Leaves autoGuide unchanged, so the next startGuide starts in the same mode; each close
     * listener is called once with this guide as the event source and is then dropped, so it must
     * register again for the next run.
     */
    public void stopGuide() {
        this.stop = true;
        this.current_step_index = 0;
        ScreenStepHelper.instance.setVisible(false);
        for (int i = 0; i < closeActivationList.size(); i++) {
            ActivateListener listener = closeActivationList.get(i);
            ActivateEvent ae = new ActivateEvent(this);
            listener.activatePerformed(ae);
        }
        closeActivationList.clear();
    }

    public void startGuide() {
        // A null or empty step list does nothing, because showStep would have no step to read.
        if (steps == null || steps.size() == 0) {
            return;
        }
        this.current_step_index = 0;
        this.stop = false;
        // Auto mode starts here only when an earlier auto command left autoGuide set.
        if (autoGuide) {
            startAutoGuide();
        }
        showStep();
    }

    /**
     * Step types other than the two subclasses show nothing; the index must already be within
     * steps.
     */
    public void showStep() {
        ScreenGuideStep step_i = steps.get(current_step_index);
        if (step_i instanceof ScreenComponentGuideStep) {
            doGuideComponent((ScreenComponentGuideStep) step_i);
        } else if (step_i instanceof ScreenActionGuideStep) {
            doGuideAction((ScreenActionGuideStep) step_i);
        }
    }

    /**
     * Shows the named screen, or the current one if that name is not found, runs the step's
     * command on it, and then anchors the helper at the component whose name equals the step's
     * title, searched within this.screen.
     */
    private void doGuideAction(ScreenActionGuideStep step_i) {
        String screenName = step_i.getScreenName();
        String command = step_i.getCommand();
        IndexableScreen screen = SBTUIManager.getTopContainer().getMainPanel().getScreenByName(screenName);
        if (screen == null) {
            screen = SBTUIManager.getTopContainer().getMainPanel().getScreen();
        }
        SBTUIManager.getTopContainer().getMainPanel().showIndexableScreen(screen);
        screen.doCommand(command);

        String title = step_i.getComponentTitle();
        String message = step_i.getComponentGuide();
        Component theComponent_ = getComponent(title);
        doGuideAtComponent(theComponent_, title, message);
    }

    /**
     * Components that implement AutoActivatable are activated before the helper appears; the mode
     * label is reset on every step so it follows autoGuide.
     */
    private void doGuideComponent(ScreenComponentGuideStep step_i) {
        String theControlComponentName = step_i.getComponentName();
        Component theComponent_ = getComponent(theControlComponentName);

        if (theComponent_ instanceof AutoActivatable) {
            ((AutoActivatable) theComponent_).autoActivate();
        }
        if (autoGuide) {
            ScreenStepHelper.instance.setMode("自动导航");
        } else {
            ScreenStepHelper.instance.setMode("手动导航");
        }
        String title = step_i.getComponentTitle();
        String message = step_i.getComponentGuide();
        doGuideAtComponent(theComponent_, title, message);
    }

    private void doGuideAtComponent(Component theComponent_, String title, String message) {
        ScreenStepHelper.instance.setMessageTitle(title);
        ScreenStepHelper.instance.setMessage(message);
        // Next is enabled everywhere except the last step, previous everywhere except the first:
        // with 4 steps at index 3, only previous is enabled.
        ScreenStepHelper.instance.setNextButtonEnabled(current_step_index < steps.size() - 1);
        ScreenStepHelper.instance.setLastButtonEnabled(current_step_index > 0);
        ScreenStepHelper.instance.setAnchorComponent(theComponent_);
        ScreenStepHelper.instance.prepare();

        // 滑动对话框的位置，默认为指定控件的位置
        int position_x;
        int position_y;
        // With no component the helper is centred on the display: a 1920-wide screen and a
        // 400-wide helper give x = 760.
        if (theComponent_ == null) {
            Dimension screen_d_ = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension helper_d_ = ScreenStepHelper.instance.getPreferredSize();
            position_x = (int) ((screen_d_.getWidth() - helper_d_.getWidth()) / 2);
            position_y = (int) ((screen_d_.getHeight() - helper_d_.getHeight()) / 2);
        } else {
            // getLocation is relative to the component's parent, not to the screen.
            position_x = theComponent_.getLocation().x;
            position_y = theComponent_.getLocation().y;
        }
        // The first step places the helper directly; later steps show it where it already is and
        // then slide it to the new position.
        if (current_step_index == 0) {
            mover.showAtLocation(position_x, position_y);
        } else {
            // 先确定点和位置
            mover.showAtLocation(ScreenStepHelper.instance.getLocation().x,
                ScreenStepHelper.instance.getLocation().y);
            // 滑动对话框的位置
            if (ScreenStepHelper.instance.getAnchor_point() != null) {
                // When the helper has an anchor point, the position it computed replaces the
                // component's location.
                position_x = ScreenStepHelper.instance.getPosition_x();
                position_y = ScreenStepHelper.instance.getPosition_y();
            }
            mover.moveTo(position_x, position_y);
            mover.showAtLocation(position_x, position_y);
        }
    }

    /**
     * Only these components can match a name in getComponent; others are searched through but
     * never returned.
     */
    public static boolean isGuidableComponent(Component c) {
        if (SBTUIManager.isControlComponent(c)) { return true; }
        if (c instanceof JInternalFrame) { return true; }
        return false;
    }

    private Component getComponent(String name) {
        return getComponent(screen, name);
    }

    /**
     * Depth-first search in child order that returns the first guidable match; both names pass
     * through GF.removeSeparators before they are compared. A blank name returns null, and a
     * matched component's own children are not searched.
     */
    public static Component getComponent(Container container, String name) {
        if (GF.isBlank(name)) { return null; }
        Component rtn = null;
        Component[] componentes = container.getComponents();
        name = GF.removeSeparators(name);
        for (int i = 0; i < componentes.length; i++) {
            Component c = componentes[i];
            String c_name = GF.removeSeparators(c.getName());
            if (isGuidableComponent(c) && name.equals(c_name)) {
                rtn = c;
                break;
            }
            // Non-matching containers, including same-named ones that are not guidable, are
            // searched recursively, and the first non-null result ends the search.
            if (c instanceof Container) {
                rtn = getComponent((Container) c, name);
                if (rtn != null) {
                    return rtn;
                }
            }
        }
        return rtn;
    }

    public float getStep_interval() {
        return step_interval;
    }

    /**
     * run() reads this value on every loop, so a change applies to the next sleep.
     */
    public void setStep_interval(float step_interval) {
        this.step_interval = step_interval;
    }

    public ArrayList<ScreenGuideStep> getSteps() {
        return steps;
    }

    /**
     * Resets the index but does not stop a guide that is already running.
     */
    public void setSteps(ArrayList<ScreenGuideStep> steps) {
        init();
        this.steps = steps;
    }

    public int getCurrent_step_index() {
        return current_step_index;
    }

    public boolean isLastStep() {
        if (current_step_index == steps.size() - 1) { return true; }
        return false;
    }

    public void addCloseActivateListener(ActivateListener l) {
        closeActivationList.add(l);
    }

    public void removeCloseActivateListener(ActivateListener l) {
        closeActivationList.remove(l);
    }

    /**
     * Built once and shared; next and previous move the index by one and redraw, and the remaining
     * commands switch mode or stop the guide. Unmatched commands do nothing.
     */
    public AsynActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {
            defaultActionListener = new AsynActionListener() {
                public boolean prepareAction(ActionEvent e) {
                    String actionCommand = e.getActionCommand();
                    if ("下一步".equals(actionCommand)) {
                        ++current_step_index;
                        showStep();
                    } else if ("上一步".equals(actionCommand)) {
                        current_step_index -- ;
                        showStep();
                    } else if ("自动导航".equals(actionCommand)) {
                        startAutoGuide();
                    } else if ("手动导航".equals(actionCommand)) {
                        startManuGuide();
                    } else if ("关闭导航".equals(actionCommand)) {
                        stopGuide();
                    }
                    return false;
                }
            };
        }
        return defaultActionListener;
    }

    /**
     * Listeners called once by stopGuide and then removed.
     */
    private ArrayList<ActivateListener>   closeActivationList = new ArrayList<ActivateListener>();

    /**
     * Static mover bound to the helper dialog; doGuideAtComponent uses it for both placing and
     * sliding.
     */
    private static final SwingObjectMover mover               = new SwingObjectMover(ScreenStepHelper.instance);
}
