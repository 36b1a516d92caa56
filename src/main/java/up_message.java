/*
 * Asks whether to download an available update, in a green window with a fixed heading, two or
 * three feature lines and yes/no buttons. A set_message overload fills the lines, sizes the
 * window, places the buttons and repaints. No hides the window, clears
 * TrivialApplication.put_gone_updating_in_window and repaints the main window. Yes hides it, runs
 * the ftp script up2.txt and a copy through command.com, then tells the user to restart.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class up_message extends Frame
{
	
	public Button yes;
	public Button no;
	ButtonListener aListener = new ButtonListener();
	String alert_message;
	String l2;
	String l3;	
	
	public void paint(Graphics g)
	{
		g.drawString("there is an update available.  features:",10,50);
		g.drawString(this.alert_message,10,80);
		g.drawString(this.l2,10,110);
		g.drawString(this.l3,10,140);
		
		// When really_old_version is set, the question moves to y 170, below the third line.
		// Otherwise it takes y 140, where the two-line set_message leaves l3 as a blank string.
		if (TrivialApplication.really_old_version)
		{
			g.drawString("would you like to download it?",10,170);
		}
		else
		{
			g.drawString("would you like to download it?",10,140);
		}
			
			
	}
	
	up_message()
	{		
		setLayout(null);
		setResizable(false);
		setBackground(Color.green);
		yes = new Button("yes");
		yes.setForeground(Color.black);
		yes.setBackground(Color.white);
		yes.addActionListener(aListener);
		yes.setVisible(true);
		yes.setLocation(165,110);
		yes.setSize(60,30);
		this.add(yes);
		
		no = new Button("no");
		no.setForeground(Color.black);
		no.setBackground(Color.white);
		no.addActionListener(aListener);
		no.setVisible(true);
		no.setLocation(130,110);
		no.setSize(60,30);
		this.add(no);
	}

	public void set_message(String one, String two, String three)
	{
		this.setVisible(true);
		this.alert_message = one;
		this.l2 = two;
		this.l3 = three;
		this.setLocation(50, 50);
		this.setSize(550, 230);
		yes.setLocation(130,180);
		no.setLocation(200,180);
		repaint();
	}
	
	public void set_message(String one, String two)
	{
		this.setVisible(true);
		this.alert_message = one;
		this.l2 = two;
		this.l3 = " ";
		this.setLocation(50, 50);
		this.setSize(550, 190);
		yes.setLocation(130,150);
		no.setLocation(200,150);
		repaint();
	}
	
	
	class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	   	   System.gc();
			
		   Object source = e.getSource();		 
		   if (source == no)
		   {
			setVisible(false);
			TrivialApplication.put_gone_updating_in_window = false;
			TrivialApplication.main_window.repaint();
               	   }
				else
		if (source == yes)
		{
		try
		{
				setVisible(false);
				Runtime rt;
			   	rt = Runtime.getRuntime();
				
				// exec waits for neither command, so the restart message appears while they may
				// still be running. An IOException from starting either command shows an error
				// message instead.
				rt.exec("command.com /c ftp -v -s:up2.txt ftp.updates.example");
				rt.exec("command.com /c copy upyes.txt upmaybe.txt");
	   
				new messages(" ").set_message("you should restart this program to see all of the updates");
				TrivialApplication.put_gone_updating_in_window = false;
			TrivialApplication.main_window.repaint();
		


         	}
			 catch (java.io.IOException k)
 	           {
			 new messages(" ").set_message("something went wrong while updating");
			   }
				
		
		}			
	    

		
		}
	}
}
