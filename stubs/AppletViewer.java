// Stand-in for an applet host (a browser's plug-in or appletviewer), which can't be had here.
// It does the host's part and no more: given a page, it creates the applet that the page's
// <applet> tag names, at the tag's size, in a Frame; calls init(), shows the window, then start();
// closing the window calls stop() and destroy() and ends the program.
// Run with the built classes on the class path:
//   java -cp target/classes stubs/AppletViewer.java web/test7/L7test.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub
{
  Frame frame=new Frame();
  Applet applet;
  URL base;

  public static void main(String[] args) throws Exception
  {
    Path page=Path.of(args[0]).toAbsolutePath();
    String html=Files.readString(page);
    AppletViewer viewer=new AppletViewer();
    viewer.base=page.getParent().toUri().toURL();
    viewer.applet=(Applet)Class.forName(attribute(html,"code").replaceFirst("\\.class$",""))
                    .getDeclaredConstructor().newInstance();
    viewer.open(Integer.parseInt(attribute(html,"width")),Integer.parseInt(attribute(html,"height")));
  }

  static String attribute(String html,String name)
  {
    Matcher m=Pattern.compile("<applet[^>]*\\s"+name+"=\"([^\"]*)\"",Pattern.CASE_INSENSITIVE).matcher(html);
    if (!m.find()) throw new IllegalArgumentException("<applet> has no "+name);
    return m.group(1);
  }

  void open(int width,int height)
  {
    applet.setStub(this);
    frame.add(applet);
    appletResize(width,height);
    frame.addWindowListener(new WindowAdapter()
     {public void windowClosing(WindowEvent e)
       {applet.stop(); applet.destroy(); frame.dispose(); System.exit(0);}
     });
    applet.init();
    frame.setVisible(true);
    applet.start();
  }

  public boolean isActive() {return true;}
  public URL getDocumentBase() {return base;}
  public URL getCodeBase() {return base;}
  public String getParameter(String name) {return null;}

  // Of the context, the applet calls only getImage(URL).
  public AppletContext getAppletContext()
  {
    return (AppletContext)Proxy.newProxyInstance(AppletContext.class.getClassLoader(),new Class<?>[]{AppletContext.class},
      (proxy,method,args) -> method.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL)args[0]) : null);
  }

  public void appletResize(int width,int height)
  {
    applet.setPreferredSize(new Dimension(width,height));
    frame.pack();
  }
}
