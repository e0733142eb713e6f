/*
 * Starts the game and, depending on the TYPE application property, first runs an access check on a
 * background thread while a status form is shown. For TCC the check asks a server and then an auth
 * URL. For FET it compares the current date with the DL_DATE property. Both keep their state in
 * record 1 of the "check" record store. Only a passing check, or no TYPE at all, shows the
 * GameCanvas and starts its thread. The same class also builds the help and about forms, handles
 * every command, and sends a billing SMS.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Tiandijie_Midlet extends MIDlet
    implements CommandListener, Runnable
{
    public Display           display;
    public GameCanvas        game;
    public Command           blankCommand, backCommand;
    public Form              helpForm;
    private Form             mainForm = new Form("More Fun Game!");
    public Command           exitCommand = new Command("離開", Command.EXIT, 1);
    public int               gameType;
    private static final Command retryCommand = new Command("重試", Command.OK, 1);
    private static final Command cancelCommand = new Command("取消", Command.CANCEL, 1);    
    private static final Command exitCommand2 = new Command("離開", Command.EXIT, 1);    
    private static final Command orderCommand = new Command("去月租網", Command.EXIT, 1);
    private boolean          checked;
    /**
     * Set when the user leaves the check form. A check thread still running then saves its launch
     * counter as 0.
     */
    private boolean          exiting;
    /**
     * checkServer fills this with the auth URL on success, or with the server's message on
     * failure. run treats a non-null message as the check result.
     */
    private String           checkUrl;
    private String           wapUrl;
    private Form             checkForm = new Form("檢查月租");
    /**
     * Static and shared. It is the one status line on the check form, rewritten by run, showError
     * and the retry command.
     */
    public static StringItem statusText = new StringItem("", "");
    public String            checkInfo = "";
    public  RecordStore recordStore = null;
    
    public static StringBuffer logBuffer = new StringBuffer();
    public String downloadDate = "";
    public Calendar          calendar = Calendar.getInstance();
    public Tiandijie_Midlet()
    {
        new Command("確定", Command.OK, 1);
        // Must run here because startApp, run and commandAction all use display and game before
        // anything else sets them.
        init();
    }

    public void destroyApp(boolean unconditional)
    {
        // Only clears the canvas's thread reference. The record store is closed elsewhere, by
        // saveState, saveRecord or the error path in run.
        game.gameThread = null;
    }

    public void pauseApp()
    {
    }

    /**
     * Also called again when the app resumes. Without a TYPE property the check is skipped and the
     * game is shown directly.
     */
    public void startApp()throws MIDletStateChangeException
    {
    	String type;
    	
    	if((type = this.getAppProperty("TYPE")) != null)
    	{
    		if(type.equals("TCC"))
    		{
    	    	gameType =1;
    	    	System.out.println("1");
    	    	if (!checked)
    	    	{
    	    	    checkForm.addCommand(cancelCommand);
    	    	    checkForm.setCommandListener(this);
    	    	    wapUrl = getAppProperty("URL_WAP");
    	    	    statusText.setText("連接月租伺服機中...");
    	    	    checkForm.append(statusText);
    	    	    Display.getDisplay(this).setCurrent(checkForm);
    	    	    // The check runs on its own thread so that network and record-store work does
    	    	    // not block this lifecycle call.
    	    	    Thread t = new Thread(this);
    	    	    t.start();
    	    	}
    	    	else
    	    	{
    	    	    show(game);
    	    	    // Guards against starting a second game thread when the app resumes with one
    	    	    // still alive.
    	    	    if (!game.gameThread.isAlive())
    	    	    {
    	    	        game.startThread();
    	    	    }
    	    	}
    		}
    		else if(type.equals("FET"))
    		{
    			gameType = 2;
    	    	if (checked)
    	    	{
    	    	    show(game);
    	    	    if (!game.gameThread.isAlive())
    	    	    {
    	    	        game.startThread();
    	    	    }
    	    	}
    	    	else
    	    	{ 
    	    	    checkForm.addCommand(cancelCommand);
    	    	    checkForm.setCommandListener(this);
    	    	    wapUrl = getAppProperty("URL_WAP");
    	    	    statusText.setText("連接月租伺服機中...");
    	    	    checkForm.append(statusText);
    	    	    Display.getDisplay(this).setCurrent(checkForm);
    	    	    Thread t = new Thread(this);
    	    	    t.start(); 
    	    	}
    	    	System.out.println("2");
    		}

    	}
    	else
    	{
    	    show(game);
    	    if (!game.gameThread.isAlive())
    	        game.startThread();
    	}

    }

    /**
     * Body of the check thread, also restarted by the retry command. It does nothing when the demo
     * property is set to a non-empty value.
     */
    public void run()
    {	
    	//demo logic
    	String demo = getAppProperty("demo");
    	System.out.println("ddddddddddddddddddd"+demo);
    	
    	try{
    		if(demo == null || demo.equals("")) // demo builds skip the check
    		{
    			if(gameType == 1)
    			{
    		    recordStore = RecordStore.openRecordStore("check", true);
    	       	// A new store gets a record of two zero bytes, so the first launch reads b1 = 0
    	       	// and b2 = 0 and goes to the server.
    	       	if(recordStore.getNumRecords() == 0)
    	       	  recordStore.addRecord(new byte[2], 0, 2);
    	      
    	       byte state[] = recordStore.getRecord(1);

    	       ByteArrayInputStream bais;
    	       // Record layout: byte 0 counts launches since the last server check, and byte 1
    	       // holds the last result, where 1 means passed.
    	       int b1 = (bais = new ByteArrayInputStream(state)).read(); //launches since the last check
    	       int b2 = bais.read();//result
    	       int b3 = 0;
    	       
    	       if(b2 == 0 || b1 == 0) // not activated, or the counter was reset
    	       {
    	           	try{
    	           		String result;         		
    	                String URL = getAppProperty("URL_CHECK");
    	                
    	                // If checkServer returns true, the auth URL is fetched. If it returns
    	                // false with no message, the result is "FAILED". If it returns false with
    	                // a message, that message becomes the result.
    	                if(checkServer(URL))
    	                	result = fetchAuth(checkUrl);
    	                else if(checkUrl == null)
    	                	result = "FAILED";
    	                else
    	               	 	result = checkUrl;
    	   
    	           		// Setting b1 to -1 makes saveState store 0, so the next launch checks the
    	           		// server again.
    	           		if(exiting)
    	                {    	                		
    	               		b1 = -1;
    	                }
    	                else if(result == "OK")  //auth success
    	                	{
    	                		b3 = 1;
    	                		show(game);
    	                		if (!game.gameThread.isAlive())
    	                			game.startThread();
    	                	}
    	         	    else if(result == "FAILED") //no reply from the server
    	                {
    	               	 	// The first text is at once replaced by checkInfo, which holds the
    	               	 	// last server reply or message.
    	               	 	statusText.setText("伺服機暫時無法連線");
    	           	 	 	statusText.setText(checkInfo);
    	           	 	 	System.out.println("22222222222222222");
    	           	 	 	b1 = -1;
        	        	    	checkForm.removeCommand(cancelCommand);
                				checkForm.addCommand(exitCommand2);
                				checkForm.addCommand(retryCommand);
                				checkForm.addCommand(orderCommand);
    	                }	 
    	                else  //not authorized
    	                {
    	                	b1 = -1;
    	                	statusText.setText(result);
    	                	statusText.setText(checkInfo);
        	        	    	checkForm.removeCommand(cancelCommand);
                				checkForm.addCommand(exitCommand2);
                				checkForm.addCommand(orderCommand);
    	                }
    	            }
    	            catch (IOException e)
    	            {
    	                showError(statusText.getText() + "\n" +e.toString() + "\n" +logBuffer.toString());
    	            }
    	            catch (SecurityException se)
    	            {
    	                showError("請玩家允許這程式使用網路!");
    	            }

    	        }
    	        else // activated, no need to check server
    	         {
    	            	b3 = 1;
    	            	
    	            	// saveState stores b1 + 1. After a pass the counter goes 1, 2, 3, 4. At 4,
    	            	// b1 becomes -1 and is saved as 0, so the fifth launch checks the server
    	            	// again.
    	            	if(b1 >= 4) // saved as 0, which forces a server check on the next launch
    	            		b1 = -1;

    	            	show(game);
    	            	if (!game.gameThread.isAlive())
    	            		game.startThread();
    	                
    	         }
    	       	// This also closes the store, so no record-store call may follow it in this
    	       	// branch.
    	       	saveState(b1, b3);
    			}
    			else if(gameType == 2)
    			{
    	        	   recordStore = RecordStore.openRecordStore("check", true);
    	        	   if(recordStore.getNumRecords() == 0)
    	        		   recordStore.addRecord(new byte[3],0,3);
    	        	   byte state[] = recordStore.getRecord(1);
    	        	   ByteArrayInputStream bais;
    	        	   int b1 = (bais = new ByteArrayInputStream(state)).read();
    	        	   int b2 = bais.read();
    	        	   int b3 = 0;
    	        	   int b4 = bais.read();//if user playable for current month
    	        	   
    	        	   
    	        	   String result = null;
    	        	   System.out.println("lastPlayable="+b4);
    	        	   // Once expired is stored, every later launch fails without comparing dates
    	        	   // again.
    	        	   if(b4 == 2) // expired
    	        	   {
    	        			   result = "FAILED";     		
    	        			        		   
    	        	   }
    	        	   else  //check download date
    	        	   {
    	        		   
    	        		  if(isWithinDate()==0)
    	        		  {
    	        			  result = "FAILED";   // outside the allowed period
    	        			  // Stores the expired flag, which makes the failure permanent for
    	        			  // this record store.
    	        			  saveRecord(b1,0,2);
    	        		  }
    	        		  else //month check
    	        		  {
    	        			  	saveRecord(b1,1,1);
    	        			  	result = "OK";
    	        		 }
    	        	   } 
    	        	   // A failure leaves only the exit and order commands, with no retry.
    	        	   if(result.equals("FAILED"))
    	        	   {
    	        		   statusText.setText(checkInfo);
    	        		   checkForm.removeCommand(cancelCommand);
         				checkForm.addCommand(exitCommand2);
        				checkForm.addCommand(orderCommand);
    	        	   }
    	        	   else //check OK
    	        	   {
    	        		   show(game);			
    	        		   if (!game.gameThread.isAlive())
    	        			   game.startThread();
    	        	   }
    			}

    		}
    	}
    	catch (RecordStoreException e){
    		
    		// On a record-store error the store is closed and neither the game nor an error is
    		// shown.
    		if(recordStore != null)
    			try {
					recordStore.closeRecordStore();
				} catch (RecordStoreException e1) {
				}
    		return;
    	}    	
    }

    public void commandAction(Command c, Displayable d)
    {
        if (d == helpForm && c == backCommand)
        {
            if (game.state == 3)
            {
                game.state = 3;
            }
            else if (game.state == 37)
            {
                game.state = 37;
            }
            show(game);
            // Clearing the form lets showHelp or showAbout build a new one. Both do nothing while
            // helpForm is non-null.
            helpForm = null;
            if (!game.gameThread.isAlive())
                game.startThread();
        }
        else if (d == checkForm)
        {
        	
            // Retry removes the exit and retry commands, puts back cancel, and reruns the whole
            // check on a new thread.
            if (c == retryCommand)
            {
                checkForm.removeCommand(exitCommand2);
                checkForm.removeCommand(retryCommand);
                checkForm.addCommand(cancelCommand);
                statusText.setText("連接月租伺服機中...");
                Thread t = new Thread(this);
                t.start();
            }
            else
            {
         	
	   	   	 	   // Every other command on the check form, whether cancel, exit or order, ends
	   	   	 	   // the app. Order first asks the platform to open wapUrl.
	   	   	 	   if (c== orderCommand)
    	            {    
    	                try
    	                {       	      
    	                    platformRequest(wapUrl);                  
    	                }
    	                catch (ConnectionNotFoundException connectEx)
    	                {
    	                }
    	            }
            	
                // Set before the app is destroyed, so a check thread still running saves its
                // counter as 0.
                exiting = true;
                System.out.println("exit");
                destroyApp(true);
                notifyDestroyed();
                
            }
        }
        else if (d == mainForm)
        {
            if (c == exitCommand)
            {
                exitApp();
            }
            else
            {
                try
                {
                    platformRequest("http://www.dawnlight.example");

                    exitApp();
                }
                catch (Exception e)
                {
                    System.out.println("URL not found");
                }
            }
        }
    }


	


    /**
     * Writes the two-byte TCC record: byte 0 is b1 + 1, so -1 is stored as 0 and forces a check.
     * It then closes the store.
     */
    private void saveState(int b1, int b2)throws RecordStoreException
    {
    	byte state[] = new byte[2];
    	state[0] = (byte)(b1+1);
    	state[1] = (byte)b2; //result
    	recordStore.setRecord(1, state, 0, state.length);
    	recordStore.closeRecordStore();
    

    }

    /**
     * A null reply gives "FAILED". A reply without "retcode=" is returned whole. Otherwise only
     * the single character after "retcode=" is parsed, so "retcode=1" gives "OK" and "retcode=12"
     * is also read as 1. A non-digit there throws NumberFormatException.
     */
    public final String fetchAuth(String URL) throws IOException
    {

	    HttpClient httpconn = new HttpClient();
	    int splitIndex = URL.indexOf("?");
	    int startIndex = splitIndex + 1;
	    String url = URL.substring(startIndex);
    	String authUrl = URL;
    	String baseUrl = URL.substring(0,splitIndex);
        String result= null;
       
        	System.out.println("authur="+authUrl);
            result = httpconn.fetch(authUrl);
            if(result == null) 
            	return "FAILED";
            else
            {       	
            	int startIdx = result.indexOf("retcode=");
            	// Keeps the whole reply so that run can show it on the status line after a
            	// failure.
            	checkInfo = result;
            	if (startIdx == -1){
            		return result;
            	}
            	int value2 = Integer.parseInt(result.substring(startIdx+8, startIdx+9));
            	  
            	System.out.println("value="+value2);
            	  switch(value2)
                  {
                      case 1: return "OK";
                      case 9: return "伺服機不明錯誤";
                      case 0: return "使用者尚未申請服務";
                      case 2: return "您使用的瀏覽器不支援";
                      default:  return result;   
                  }
            	
            }                

    }
	/**
	 * Sends the gameid property as a query parameter and reads the reply as key=value fields ended
	 * by ';'. For example, "return=0;auth=A;wap=W;" sets checkUrl to A and wapUrl to W and returns
	 * true. Any fetch exception is swallowed and leaves the reply empty, so the result is false
	 * with checkUrl unchanged.
	 */
	private boolean checkServer(String URL)throws IOException{
        String result="";
        try{
			HttpClient httpconn = new HttpClient();
			System.out.println("URL="+URL+"?gameid="+getAppProperty("gameid"));
			   result = httpconn.fetch(URL+"?gameid="+getAppProperty("gameid"));
			   System.out.println("result= "+result); 
        }catch (Exception e)
        {
        	System.out.println("exception");          		
        }
        if(result == null || result.indexOf("return=") == -1)
        {
        	return false;
        }
        int p = result.indexOf("return=")+7;  
        int q = result.indexOf(";", p);
        // A value between "return=" and ';' that is not a number throws NumberFormatException to
        // the caller.
        byte code = Byte.parseByte(result.substring(p, q));
        System.out.println("code="+code);
        if(code == 0){
        	p = result.indexOf("auth=")+5;
        	q = result.indexOf(";", p);
        	checkUrl = result.substring(p, q);
        	p = result.indexOf("wap=")+4;
        	q = result.indexOf(";", p);
        	wapUrl =  result.substring(p, q);           	
           System.out.print("checkurl="+checkUrl+"\n");
           return true;
        }
        else
        {
        	p = result.indexOf("msg=")+4;    
        	q = result.indexOf(";", p);
           // A nonzero code stores the msg field both for display and as the result run will use,
           // and the method returns false.
           checkInfo = checkUrl = result.substring(p, q);
           	   
        }
		return false;
           
            
}
    /**
     * Used when the check throws. It swaps cancel for exit and retry so the user can try again.
     */
    private void showError(String error)
    {
        statusText.setText(error);
        checkForm.removeCommand(cancelCommand);
		checkForm.addCommand(exitCommand2);
		checkForm.addCommand(retryCommand);
    }
    
    /**
     * Writes the three-byte FET record: b1 + 1, the result byte, and the playable flag. It then
     * closes the store.
     */
    private void saveRecord(int b1, int b2, int b3)throws RecordStoreException
    {
    	//result[2] = lastPlayable
    	byte result[] = new byte[3];
    	result[0] = (byte)(b1+1);
    	result[1] = (byte)b2; //result
    	result[2] = (byte)b3;
    	recordStore.setRecord(1, result, 0, result.length);
    	recordStore.closeRecordStore();
    

    }
    /**
     * Reads DL_DATE as yyyyMMdd and compares it with the calendar's fields. The calendar was
     * filled when this object was built, so "now" is construction time. Days are approximated as
     * 365 per year and 31 per month. For example, download on day 15 of month 1 and now on day 20
     * of month 2 of the same year differ by 31 + 5 = 36, which is more than 31, so the method
     * returns 0.
     */
    public final int isWithinDate()
    { 	
    	downloadDate =  getAppProperty("DL_DATE");
        int year = Integer.parseInt(downloadDate.substring(0, 4));
		int month = Integer.parseInt(downloadDate.substring(4, 6));
		int day = Integer.parseInt(downloadDate.substring(6, 8));
	    System.out.println(year+"/"+month+"/"+day);
	    int currentY = calendar.get(Calendar.YEAR);
	    int currentM = calendar.get(Calendar.MONTH)+1;
	    int currentD = calendar.get(Calendar.DAY_OF_MONTH);
	    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
	    int currentMin = calendar.get(Calendar.MINUTE);

	    // A clock reporting a year before 2000 always counts as outside the period.
	    if(currentY < 2000)
	    	return 0;
	    int currentDate = (currentY - 2000)*365 + currentM*31 + currentD;
	    int dlDate = (year - 2000)*365 + month*31 + day;

    	// A current date earlier than the download date also fails.
    	if(currentDate < dlDate) //local clock is slower than download date
    	  return 0;
	    if( currentDate - dlDate > 31) // over one month
		   return 0;
	   else 
		   return 1;
	  	  
    }
    public final void init()
    {
        display = Display.getDisplay(this);
        game = new GameCanvas(this);
    }

    public final void show(Displayable d)
    {
        display.setCurrent(d);
    }

    /**
     * Builds the help form only when none is open. Its back command is handled in commandAction,
     * which returns to the game.
     */
    public final void showHelp()
    {
        if (helpForm == null)
        {
            blankCommand = new Command("   ", Command.SCREEN, 0);
            backCommand = new Command("返回", Command.BACK, 0);
            helpForm = new Form("帮助");
            helpForm
                    .append("剧情描述:\n王家村位于金阳城南部,虽然村子不大,但村子处在金阳城和李家镇之间,两城之间的旅行者和商队经常在这里落脚歇息,使得这个村子异常的繁华.少龙是个孤儿,刚出生就被狠心的父母遗弃,好心的村长收留了他并给他起了名字.尽管村长自己生活很艰苦还带着一个和少龙一样大的孙女豫儿,豫儿也是个孤儿,父母都在东南战乱中去世了.但是靠着善良的村民们的救济和帮助总算把是两个孩子拉扯长大了.现在少龙和豫儿都已经长大了,可以为老村长分担一些负担,少龙每天上山去打猎,豫儿每天把持家务,生活虽算不上富裕却很幸福\n操作:\n方向键上/数字键2:角色向上移动\n方向键下/数字键8:角色向下移动\n方向键左/数字键4:角色向左移动\n方向键右/数字键6:角色向右移动\n确定键/数字键5: 确定/继续\n左键:选取物品/确认选择\n右键:取消/返回上层选单/调出系统选单\n");
            helpForm.addCommand(blankCommand);
            helpForm.addCommand(backCommand);
            helpForm.setCommandListener(this);
            show(helpForm);
        }
    }
    public final void showAbout()
    {
        if (helpForm == null)
        {
            blankCommand = new Command("   ", Command.SCREEN, 0);
            backCommand = new Command("返回", Command.BACK, 0);
            helpForm = new Form("关于");
            helpForm
                    .append("关于:\n本游戏为晨光工作室提供\n客服邮箱：call@dawnlight.example");
            helpForm.addCommand(blankCommand);
            helpForm.addCommand(backCommand);
            helpForm.setCommandListener(this);
            show(helpForm);
        }
    }
    
    /**
     * Takes the text from the first occurrence of label onwards and returns what lies between the
     * first '{' and the next '}'. For example, "Shortcode:{123}" gives "123". If the label or a
     * brace is missing, substring throws.
     */
    public static String extractValue(String text, String label){
    	String value, tmp;
    	int startIdx;
    	value = text.substring(text.indexOf(label));  
    	startIdx = value.indexOf("{");
    	int endIdx = value.indexOf("}");
    	tmp = value.substring(startIdx,endIdx);
	   	System.out.println("tmp="+tmp);
	   	return value.substring(startIdx+1,endIdx);
    }
    /**
     * Reads the bundled billing resource and extracts the SMS number and message. If reading or
     * parsing throws, both stay null and are still passed to sendTextMessage.
     */
    public final boolean sendSms(int type)
    {
    	System.out.println("1次");
    	String sms_number = null, sms_info = null;
		DataInputStream in;
		try{
			
			in = new DataInputStream(getClass().getResourceAsStream("/pocktnet.billing"));
			// available() is taken as the full resource length, and a single read fills the
			// buffer.
			byte []b=new byte[in.available()]; //file length
			in.read(b);
			String text = new String(b,"UTF-8");
			sms_number = extractValue(text, "Shortcode:");  		
			sms_info = extractValue(text, "Rate01:");
	    	System.out.println("Rate01:"+text);
			System.out.println("sms_number == " + sms_number);
			System.out.println("sms_info == " + sms_info);

		}
		catch (Exception exception) {
			exception.printStackTrace(); 
		} 
		System.out.println("num"+sms_number);
		System.out.println("info:"+sms_info);
		return GameCanvas.sendTextMessage(sms_number,sms_info);
    }
    /**
     * Ends the app in the same way as the check form's exit: destroyApp followed by
     * notifyDestroyed.
     */
    public final void exitApp()
    {
        destroyApp(true);
        notifyDestroyed();
    }
}
