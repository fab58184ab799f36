/*
 * Drives the L7test applet through mocked host objects and records what it draws. Before each
 * test, a Mockito stub supplies the code base and a context whose getImage loads real files
 * through the AWT toolkit. Input goes through the applet's mouseDown and keyDown handlers. After
 * each event, update() runs on a fresh mock Graphics that stores each drawn string in the shared
 * colour map, with the colour last set. Some tests set cpt, fin or deviner directly to reach timed
 * or end states quickly.
 */
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the applet, joined as its host joins it: a stub whose code base is web/test7/,
 * init(), start(), then the applet's own handlers, and update(g) where the host would repaint.
 */
@SuppressWarnings("removal")
class L7testTest
{
  L7test applet=new L7test();
  Map<String,Color> colour=new HashMap<>(); // each string of the last paint, with its colour

  @BeforeEach
  void open() throws Exception
  {
    AppletStub stub=mock(AppletStub.class);
    AppletContext context=mock(AppletContext.class);
    when(stub.getCodeBase()).thenReturn(Path.of("web/test7/").toUri().toURL());
    when(stub.getAppletContext()).thenReturn(context);
    // Returns a real toolkit image for the requested URL, so the sizes checked later come from the
    // files under the code base.
    when(context.getImage(any())).thenAnswer(i -> Toolkit.getDefaultToolkit().getImage((URL)i.getArgument(0)));
    applet.setStub(stub);
    applet.init();
    applet.start();
  }

  @AfterEach
  void close()
  {
    applet.stop();
    applet.destroy();
  }

  Graphics graphics()
  {
    Graphics g=mock(Graphics.class);
    // A one-element array lets the lambda keep the colour from the latest setColor call.
    Color[] now={null};
    // Clearing keeps only this Graphics' strings; a string drawn twice keeps its last colour,
    // since put overwrites.
    colour.clear();
    doAnswer(i -> now[0]=i.getArgument(0)).when(g).setColor(any());
    doAnswer(i -> colour.put(i.getArgument(0),now[0])).when(g).drawString(anyString(),anyInt(),anyInt());
    // Font metrics come from the applet, so any width it measures from text is real rather than a
    // mock default.
    when(g.getFontMetrics(any())).thenAnswer(i -> applet.getFontMetrics(i.getArgument(0)));
    return g;
  }

  Graphics update()
  {
    Graphics g=graphics();
    applet.update(g);
    return g;
  }

  Graphics click(int x,int y)
  {
    applet.mouseDown(null,x,y);
    return update();
  }

  Graphics type(String keys)
  {
    Graphics g=null;
    // Each key gets its own repaint; g is the last key's Graphics, or null if keys is empty.
    for (char key : keys.toCharArray()) {applet.keyDown(null,key); g=update();}
    return g;
  }

  void answer(String keys)
  {
    type(keys+"\n");
  }

  @Test
  void openingThePageLoadsTheFiguresAndShowsTheButton()
  {
    assertEquals(200,applet.fond[0].getWidth(null));
    assertEquals(180,applet.fond[1].getHeight(null));
    Graphics g=graphics();
    applet.paint(g);
    verify(g).drawString("Commencer",383,288);
  }

  @Test
  void onlyAClickOnTheButtonStartsTheTest()
  {
    click(100,100);
    // An empty map means the repaint after the miss drew no string at all.
    assertTrue(colour.isEmpty());
    Graphics g=click(420,282);
    verify(g).drawString("1-",1,50);
    verify(g).drawString("Quel est le chiffre qui complète la série?",15,50);
    verify(g).drawString("Réponse : _____",10,280);
  }

  @Test
  void anAnswerTakesThreeLettersOrDigitsAndBackspaceErases()
  {
    click(420,282);
    applet.keyDown(null,'a'); // two keys before one repaint
    // '%' is dropped and letters are uppercased, so a, 7, % and b give A7B.
    verify(type("7%b")).drawString("A7B",70,280);
    // With three characters already typed, c is refused; Backspace then removes B.
    verify(type("c\b")).drawString("A7",70,280);
    verify(type("9")).drawString("A79",70,280);
  }

  @Test
  void enterGoesOnAndSkippedQuestionsComeBackAfterTheTwentieth()
  {
    click(420,282);
    answer("");
    verify(update()).drawString("2-",1,50);
    answer("b");
    answer("");
    // Questions 4 to 20 are answered, so the skipped questions 1 and 3 come back in order.
    for (int q=4;q<=20;q++) {answer("1");}
    verify(update()).drawString("1-",1,50);
    answer("");
    // In the return pass, Enter with nothing typed stays on the same question.
    verify(update()).drawString("1-",1,50);
    answer("47");
    verify(update()).drawString("3-",1,50);
    verify(type("c\n")).drawString("Le test est terminé. Voici votre résultat.",10,30);
  }

  @Test
  void theEndScreenMarksEachAnswerAndGivesTheScoreAndTheMinutes() throws Exception
  {
    click(420,282);
    type("47c");
    applet.keyDown(null,'\b'); // Backspace, then Enter before a repaint
    answer("");
    // These answer questions 3 to 20; question 2 was skipped and gets "c" at the end.
    String[] answers={"c","a","b","6","d","5","a","b","7","b","tua","c","4","10","l","a","d","3"};
    for (String a : answers) {answer(a);}
    // 754 seconds is shown as 12 minutes, so minutes are whole and rounded down.
    applet.cpt=754;
    Graphics g=type("c\n");
    // Single-digit question numbers are padded with two spaces.
    assertEquals(applet.vert,colour.get("  1- 47"));
    assertEquals(Color.red,colour.get("  2- C"));
    assertEquals(applet.vert,colour.get("10- 7"));
    assertEquals(Color.red,colour.get("12- TUA"));
    assertEquals(applet.vert,colour.get("20- C"));
    verify(g).drawString("En 12 minutes, vous avez réussi 18 questions sur 20.",10,235);
    verify(g).drawString("Bravo! Votre résultat démontre de grandes aptitudes intellectuelles.",10,253);
    applet.cpt=900;
    Thread.sleep(1500);
    // Once the end screen is shown, reaching 900 seconds does not bring up the time-up message.
    verify(update(),never()).drawString(eq("Les 15 minutes sont écoulées."),anyInt(),anyInt());
  }

  @Test
  void eachScoreGetsTheCommentOfItsBandAndNoOther()
  {
    String[] comments={
      "Bravo! Votre résultat démontre de grandes aptitudes intellectuelles.",
      "Vous avez une facilité supérieure à la moyenne pour les tâches intellectuelles.",
      "Vous avez bien réussi!",
      "Un peu faible! Vous n'avez probablement pas donné tout votre potentiel.",
      "Ça ne vous intéressait peut-être pas de faire ce test?"};
    // Each score is the one tested for its band; 18 wins all 18 answers and 8 wins 8.
    int[] scores={18,15,12,9,8};
    applet.fin=true;
    for (int band=0;band<5;band++)
    {
      // The first scores[band] guesses copy the key and the rest are "X", so the score equals
      // scores[band].
      for (int p=0;p<20;p++) {applet.deviner[p]=p<scores[band] ? applet.reponse[p] : "X";}
      Graphics g=update();
      verify(g).drawString(comments[band],10,253);
      // Exactly one comment line is drawn at that spot, which rules out two bands matching.
      verify(g,times(1)).drawString(anyString(),eq(10),eq(253));
    }
  }

  @Test
  void aClickOnTheEndScreenStartsAgain()
  {
    click(420,282);
    for (int q=1;q<=20;q++) {answer("1");}
    verify(type("a\b\n")).drawString("  1- 1",30,50);
    Graphics g=click(10,10);
    verify(g).drawString("1-",1,50);
    verify(g,never()).drawString(eq("Le test est terminé. Voici votre résultat."),anyInt(),anyInt());
    answer("");
    verify(update()).drawString("2-",1,50);
  }

  @Test
  void fifteenMinutesEndTheTestAndAClickStartsAgain() throws Exception
  {
    click(420,282);
    applet.cpt=900;
    // Polls for up to five seconds while the timer thread sets TempsEcoule.
    for (int i=0;i<50&&!applet.TempsEcoule;i++) {Thread.sleep(100);}
    // After time runs out, keys are ignored, so the score stays 0 and no answer line is drawn.
    Graphics g=type("47\n");
    verify(g).drawString("Les 15 minutes sont écoulées.",10,10);
    verify(g).drawString("En 15 minutes, vous avez réussi 0 questions sur 20.",10,235);
    verify(g,never()).drawString(eq("Réponse : _____"),anyInt(),anyInt());
    verify(click(10,10)).drawString("1-",1,50);
    assertNotNull(applet.timer);
  }

  @Test
  void oneTimerCountsOneASecond() throws Exception
  {
    click(420,282);
    int before=applet.cpt;
    Thread.sleep(3500);
    int rise=applet.cpt-before;
    // The range allows for thread scheduling over 3.5 s; two running timers would push the rise
    // past 4.
    assertTrue(rise>=1&&rise<=4,"cpt rose by "+rise+" in 3.5 s");
  }
}
