/*
 * Shows a pink, fixed-size window with up to three lines of text and an ok button that hides it.
 * Each set_message overload fills the lines, shows the window at (50,50), sizes it to fit and
 * moves ok below the last line, then repaints. Callers build one with a blank title and call
 * set_message at once.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class messages extends Frame
{
	
	public Button ok;
	ButtonListener aListener = new ButtonListener();
	String alert_message;
	String l2;
	String l3;	
	
	public void paint(Graphics g)
	{
		
		g.drawString(this.alert_message,10,50);
		g.drawString(this.l2,10,80);
		g.drawString(this.l3,10,110);
	}
	
	messages(String name)
	{
		super(name);
		// With a null layout, the button keeps the hand-set position and size given below.
		setLayout(null);
		setResizable(false);
		setBackground(Color.pink);
		ok = new Button("ok");
		ok.setForeground(Color.black);
		ok.setBackground(Color.white);
		ok.addActionListener(aListener);
		ok.setVisible(true);
		ok.setLocation(200,60);
		ok.setSize(60,30);
		this.add(ok);		
	}

	public void set_message(String alert_message)
	{
		this.setVisible(true);
		// In the one-line form, l2 and l3 get blank strings so paint still has non-null text to
		// draw.
		this.l2 = "";
		this.l3 = " ";
		this.alert_message = alert_message;
		this.setLocation(50, 50);
		ok.setLocation(200,60);
		this.setSize(460, 100);
		repaint();
	}
	
	public void set_message(String one, String two)
	{
		this.setVisible(true);
		this.alert_message = one;
		this.l2 = two;
		this.l3 = " ";
		this.setLocation(50, 50);
		this.setSize(550, 150);
		ok.setLocation(200,110);
		repaint();
	}

  	public void set_message(String one, String two, String three)
    {
                this.setVisible(true);
		this.alert_message = one;
		this.l2 = two;
		this.l3 = three;
		this.setLocation(50, 50);
            	this.setSize(550, 200);
		ok.setLocation(200,160);
                repaint();
	}

	
	
	class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	   	   System.gc();
		   Object source = e.getSource();		 
		   if (source == ok)
		   {
			setVisible(false);
					
               	   }
				
		
		}
	}
}
