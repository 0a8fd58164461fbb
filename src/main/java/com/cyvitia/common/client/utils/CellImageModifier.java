/*
 * Popup cell editor that shows the image behind an ImageKey and sizes its parent window to it.
 * Showing it takes one of three paths: an image already loaded is shown as is, a value without a
 * URL gets a shared placeholder in a 400 by 400 window, and otherwise a loading prompt stands in
 * while a SwingWorker reads the URL on a pool thread. When the read ends, the worker puts the
 * image panel back and resizes the window. A new value drops the loaded image so the next showing
 * reads it again, and the editing hooks report data as always ready and never changed.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.ImageKey;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingWorker;

public class CellImageModifier extends SBTSimplePanel implements MemberSelectionCellModifier<Integer>
{
	private boolean hasInit = false;
	private ImageKey value;
	private BufferedImage image;
	private SBTScrollPane imageScrollPane = null;
	private SBTSimplePanel imagePanel;
	/**
	 * Read once when the class loads; stays null if the resource cannot be read.
	 */
	private static BufferedImage null_image;
	private SBTHtmlEditorPane loading_prompt_pane;
	private int dydata_id; 

	static
	{
		try
		{
			null_image = ImageIO.read(SBTUIManager.NULL_IMAGE_URL);
		}
		catch(Exception e)
		{
			GF.logMesg(e);
			null_image = null;
		}
	}
	private SBTFrame parentWindow;
	/**
	 * Size the parent window is given on showing: the loaded image's size, or 400 for the
	 * placeholder.
	 */
	private int imageWidth;
	private int imageHight; 
	private static final long serialVersionUID = 20100812L;
	public CellImageModifier(SBTFrame parentWindow)
	{
		this.setSize(new Dimension(600,500));
		this.parentWindow=parentWindow;
		initComponents();
	}
	public JComponent getLayoutComponent()
	{
		return this;
	}
	public RunnableOnce getBackgroundTaskWhenDataNotReady(int editingRow,int editingColumn)
	{
		return null;
	}
	public boolean shouldPopup(int editingRow,int editingColumn)
	{
		return true;
	}
	/**
	 * The loading pane is built here but only added to the layout by readAndShowImage.
	 */
	private void initComponents()
	{
		if(hasInit)
			return;

		setLayout(new BorderLayout());
		imagePanel = new SBTSimplePanel()
		{
			private static final long serialVersionUID = 20110429L;

			// Stretches the image to fill the panel, whatever its aspect ratio.
			public void paintComponent(Graphics g)
			{
				remove(loading_prompt_pane);
				g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
			};
		};
		imagePanel.setLayout(new BorderLayout());
		imageScrollPane = new SBTScrollPane(imagePanel);
		imageScrollPane.setAlignmentX(0);
		imageScrollPane.setAlignmentY(0);
		imageScrollPane.setPreferredSize(getPreferredSize());
		imageScrollPane.getViewport().setOpaque(false);
		imageScrollPane.setOpaque(false);
		add(imagePanel, BorderLayout.CENTER);
		
		String loading_prompt_html = "<html><div><center><br><br><br><p><img src=\"" + SBTClientPanel.imgURL + "\" /></p><font face=\"黑体\" size=\"6\">" + 
			"</font></center></div></html>";
		loading_prompt_pane = new SBTHtmlEditorPane();
		loading_prompt_pane.setText(loading_prompt_html);
		loading_prompt_pane.setEditable(false);
		loading_prompt_pane.setEnabled(false);
		loading_prompt_pane.setOpaque(false);
	}
	public Runnable getRefreshFromServerRunnable()
	{
		// Clearing image before showing makes setVisible read the image again.
		Runnable r = new Runnable()
		{
			public void run()
			{
				image = null;
				setVisible(true);
			}
		};

		return r;
	}
	public boolean isDataReady(int editingRow,int editingColumn)
	{
		return true;
	}
	public void cancel()
	{
		Exception e=new Exception("ProductImageViewer$cancel()尚未实现");
		GF.logMesg(e);
		return;
	}
	public boolean saveValueToData()
	{
		return true;
	}//返回true,表示修改数据成功;
	public RunnableWithMessage getSaveDataToServerRunnable(int editingRow,int editingColumn)
	{
		return null;
	}
	/**
	 * 编辑器的值
	 */
	public Object getEditorValue()
	{
		return value;
	}
	/**
	 * 编辑器的值
	 */
	public void setEditorValue(Object editorValue)
	{
		// The same reference keeps the loaded image; any other object, even an equal one, clears
		// it so the next showing reloads.
		if(editorValue==value)return;
		this.value=(ImageKey)editorValue;
		image = null;
	}
	public boolean isValueChanged()
	{
		return false;
	}
	public void setDyDataID(int id)
	{
		this.dydata_id = id;
		hasInit = false;
	}
	public int getDydata_id() {
		return dydata_id;
	}
	public MembersData<Integer> loadSelectedMembers()
	{
		return null;
	}
	public void loadPage()
	{
		loadPage(-1,-1);
	}
	public ErrorMessage loadPage(int editingRow,int editingColumn)
	{
		setVisible( true );
		return null;
	}
	public void setVisible( boolean b )
	{
		if( !b )
		{
			super.setVisible( b );
		}
		else
		{
			if( image != null )
			{
				super.setVisible( b );
			}
			else
			{
				// image is already null here, so only hasImage decides; the placeholder is then
				// kept in image, so later showings take the first branch.
				if( image == null && ( !hasImage() ) )
				{
					image = null_image;
					imageHight = 400;
					imageWidth = 400; 
					parentWindow.setSize(imageWidth, imageHight);
					super.setVisible( b );
					imagePanel.repaint();
				}
				else
				{
					readAndShowImage();
				}

			}
		}
	}
	/**
	 * The prompt takes the image panel's place before the component is shown, and the image panel
	 * comes back only in done, which SwingWorker runs on the event thread.
	 */
	private void readAndShowImage()
	{
		remove(imagePanel);
		add(loading_prompt_pane, BorderLayout.CENTER);

		super.setVisible(true);

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
		{

			@Override
			protected Void doInBackground() throws Exception
			{
				// Runs off the event thread and sets image and the size fields that done then
				// reads.
				image = readImage();

				return null;
			}

			@Override
			protected void done()
			{
				remove(loading_prompt_pane);
				add(imagePanel, BorderLayout.CENTER);
				parentWindow.setSize(imageWidth, imageHight);
				
				imagePanel.repaint();
			}
		};
		// The worker is handed to the pool as a Runnable rather than started with its own execute.
		CSF.executeRunnableWithPoolThread(sw);
	}
	/**
	 * On any exception the error is logged and the width and height keep their earlier values.
	 */
	private BufferedImage readImage()
	{
		if( hasImage() )
		{
			try
			{
				URL imageURL = new URL( value.getImageUrl() );
				image = ImageIO.read( imageURL );
				imageHight = image.getHeight();
				imageWidth = image.getWidth();

			}
			catch( Exception e )
			{
				GF.logMesg(e);
			}
		}

		return image;
	}
	private boolean hasImage()
	{
		if(value != null && value.getImageUrl() != null) {
		return true;
		}
		return false;
	}
}
