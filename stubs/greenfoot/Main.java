/*
 * Stand-in for the Greenfoot engine's host program, written for this project: opens a Swing window
 * on the world class named as the first argument (MainMenuWorld by default), runs about 50 act
 * cycles a second, paints the world being shown and hands the window's keys and mouse to
 * Greenfoot. Run it from the project folder, where images/, sounds/ and levels/ are.
 */
package greenfoot;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Main extends JPanel
{
    public static void main(String[] args) throws Exception
    {
        Class<?> first = Class.forName(args.length > 0 ? args[0] : "MainMenuWorld");
        SwingUtilities.invokeAndWait(() -> {
            try {
                Greenfoot.setWorld((World) first.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            JFrame frame = new JFrame("Greenfoot stand-in");
            Main panel = new Main();
            frame.add(panel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
            panel.requestFocusInWindow();
            new Timer(20, e -> {
                Greenfoot.runOnce();
                panel.repaint();
            }).start();
        });
    }

    private Main()
    {
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e)
            {
                Greenfoot.keyDown(KeyEvent.getKeyText(e.getKeyCode()).toLowerCase(), true);
            }

            public void keyReleased(KeyEvent e)
            {
                Greenfoot.keyDown(KeyEvent.getKeyText(e.getKeyCode()).toLowerCase(), false);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            {
                Greenfoot.mousePress(e.getX(), e.getY());
            }

            public void mouseReleased(MouseEvent e)
            {
                Greenfoot.mouseRelease(e.getX(), e.getY());
            }
        });
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(Greenfoot.getWorld().getWidth(), Greenfoot.getWorld().getHeight());
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        World world = Greenfoot.getWorld();
        if (getWidth() != world.getWidth() || getHeight() != world.getHeight()) {
            // A world of another size was set: fit the window to it.
            SwingUtilities.getWindowAncestor(this).pack();
        }
        world.paint((Graphics2D) g);
    }
}
