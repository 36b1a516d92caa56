/*
 * Shows a fixed-size window that draws one shared image 27 pixels down, with an ok button whose
 * visibility the caller picks in paint_it. The image is loaded from checkin.jpg through Jimi by
 * default. Pressing ok hides the window, clears TrivialApplication.put_gone_updating_in_window and
 * repaints TrivialApplication.main_window.
 */
import com.sun.jimi.core.Jimi;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class painter extends Frame
{
	/**
	 * This field is static, so set_image on any painter changes what every painter draws.
	 */
	public static Image popup; 
	
	public Button ok;
	ButtonListener aListener;
		
	public void set_image(Image what)
	{
		this.popup = what;
	}
	
	public void paint_it(boolean show_ok)
	{
		this.setVisible(true);
		this.ok.setVisible(show_ok);
		this.repaint();
	}
	
	public void paint(Graphics g)
	{
		
		g.drawImage(popup,0,27,this);
		
	}
	
	public painter()
	{
		setLayout(null);
		aListener = new ButtonListener();
		this.setResizable(false);
		popup = Jimi.getImage("checkin.jpg");
		ok = new Button("ok");
		ok.setVisible(true);
		ok.setLocation(292,170);
		ok.setSize(60,30);
		this.add(ok);
		ok.addActionListener(aListener);
            
   	}

   	class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
 		
		   Object source = e.getSource();		 
		   if (source == ok)
		   {
			setVisible(false);
			TrivialApplication.put_gone_updating_in_window = false;
			TrivialApplication.main_window.repaint();
			
               	   }
		}
	}
}
