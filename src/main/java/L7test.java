/*
 * A timed 20-question test drawn on a 500×300 applet. A click on the painted "Commencer" box
 * starts a one-second timer thread and shows the first question. Typed letters and digits build an
 * answer of up to three characters, and Enter moves to the next question. After question 20, Enter
 * keeps returning to the first unanswered question until every answer is filled or more than 900
 * seconds pass. The flags set by the mouse, key and timer handlers decide what update redraws,
 * ending with a scored summary against the fixed answer key.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class L7test extends Applet implements Runnable
{

  Font lettre=new Font("TimesRoman",Font.PLAIN,14);
  Font chiffre=new Font("TimesRoman",Font.BOLD,18);
  FontMetrics lettreMetrics=null;

  /**
   * cpt counts elapsed seconds, question is the zero-based index of the shown question, and posy
   * is how many characters of the current answer are typed (0 to 3), which is also the next slot
   * in mot.
   */
  int     cpt=0, question=0, posy=0, nonrepondu[]=new int[20];
  /**
   * afficher and effacer are one-shot requests set by keyDown and cleared by paintquestion once
   * drawn; test keeps question screens drawing; fin and TempsEcoule select the end screen; reprise
   * marks the phase after the first pass through all 20 questions.
   */
  boolean TempsEcoule=false,afficher=false,effacer=false,fin=false,test=false,reprise=false;

  Thread timer;
  Color vert=new Color(0,128,128);

  Image fond[]=new Image [8];

  /**
   * mot keeps up to three single-character strings per question, and deviner holds their
   * concatenation, the answer compared with reponse.
   */
  String mot[][]=new String [20] [3];
  String deviner[]=new String [20];
  /**
   * Entry i is the expected answer to question i+1, compared by exact string equality; letters are
   * uppercased on entry so "tue" matches "TUE".
   */
  String reponse[]={"47","B","A","B","6","D","5","A","B","7","B","TUE","C","4","10","L","A","D","3","C"};

  public void init()
  {
    resize(500,300);

// boucle pour effacer toutes les réponses
    for (int p=0;p<20;p++)
     {deviner[p]=""; nonrepondu[p]=-1;
        for (int q=0;q<3;q++)
         {mot[p][q]="";
         }
     }

// chargement des figures
    fond[0]=getImage(getCodeBase(),"../lecon7/images/7figur.gif"); // figure de la question 14
    fond[1]=getImage(getCodeBase(),"../lecon7/images/7des.gif"); // dessins de la question 20

    MediaTracker tracker=new MediaTracker(this);
    int ID=0;

     // Each image is waited for before init returns, so the figures for questions 14 and 20 are
     // loaded when drawn; an interrupted wait is ignored.
     for (int i=0;i<2;i++) {tracker.addImage(fond[i],ID); try{tracker.waitForID(ID);} catch (InterruptedException e) {}}

  }

  /**
   * Only the first display and system repaints reach paint; screens requested through repaint go
   * to update, which does not call paint.
   */
  public void paint(Graphics g) { g.setColor(Color.white);g.fillRect(0,0,500,300);

     paintbouton(g);
  }

  /**
   * The box spans x 375 to 485 and y 270 to 294, the same area mouseDown tests for a start click.
   */
  public void paintbouton(Graphics g)
  {
// Le bouton fictif pour commencer le test ou pour le recommencer au cas où
    g.setColor(Color.lightGray); g.fillRect(375,270,110,24);
    g.setColor(Color.black); g.fillRect(377,272,105,20);
    g.draw3DRect(377,272,105,20,true);
    g.setColor(Color.white); g.setFont(chiffre);
    g.drawString("Commencer",383,288);
  }

  public void paintfin(Graphics g)
  {
    int score=0;

    g.setColor(Color.white); g.fillRect(0,0,500,300);
    g.setFont(lettre);
	g.setColor(Color.blue);
    if (TempsEcoule==true) {g.drawString("Les 15 minutes sont écoulées.",10,10);}
    g.drawString("Le test est terminé. Voici votre résultat.",10,30);

// vérification des réponses et écriture dans 2 colonnes.
    int y=50;

    // Row i shows question i+1 in the left column and question i+11 in the right. A correct answer
    // is green and adds to score.
    for (int i=0;i<10;i++)
    {
// première colonne
      if (deviner[i].equals(reponse[i])==true) {g.setColor(vert); score++;} else {g.setColor(Color.red);}
      // Numbers 1 to 9 get two leading spaces so they line up with "10-" in the left column.
      if (i<9)
       {g.drawString("  "+(i+1)+"- "+deviner[i],30,y);}
      else
       {if (i==9) g.drawString((i+1)+"- "+deviner[i],30,y);}

// deuxième colonne
      if (deviner[i+10].equals(reponse[i+10])==true) {g.setColor(vert); score++;} else {g.setColor(Color.red);}
      g.drawString((i+11)+"- "+deviner[i+10],260,y);

     y=y+18;
    }

// commentaire de fin , selon score
   g.setColor(Color.blue);
   // cpt/60 is integer division, so 899 seconds reads as 14 minutes.
   g.drawString("En "+cpt/60+" minutes, vous avez réussi "+score+" questions sur 20.",10,235);

   // The five ranges 18–20, 15–17, 12–14, 9–11 and 0–8 do not overlap, so exactly one message is
   // drawn at y 253.
   if (score>17) g.drawString("Bravo! Votre résultat démontre de grandes aptitudes intellectuelles.",10,253);

   if (score>14&&score<18) g.drawString("Vous avez une facilité supérieure à la moyenne pour les tâches intellectuelles.",10,253);

   if (score>11&&score<15) g.drawString("Vous avez bien réussi!",10,253);

   if (score>8 &&score<12) g.drawString("Un peu faible! Vous n'avez probablement pas donné tout votre potentiel.",10,253);

   if (score<9) g.drawString("Ça ne vous intéressait peut-être pas de faire ce test?",10,253);

  }

  public void paintquestion(Graphics g)
  {
    g.setColor(Color.white); g.fillRect(0,0,500,300);
    lettreMetrics=g.getFontMetrics(lettre);

    int y=50,space=0;

    g.setColor(Color.black); g.setFont(lettre);

    // question+1 gives the 1-based question number; each case also draws a 9×13 black block at x
    // 70 as the cursor of an empty answer.
    switch (question+1)
    {
     case 1:
      g.drawString("1-",1,y);
      g.drawString("Quel est le chiffre qui complète la série?",15,y);
      g.drawString("2   5   11   23   ___",15,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 2:
      g.drawString("2-",1,y);
      g.drawString("Quel est l'intrus?",15,y);
      g.drawString("A. BANANE   B. BALLON   C. CONCOMBRE   D. CRAYON",15,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 3:
      g.drawString("3-",1,y);
      g.drawString("Si l'énoncé 1 et 2 sont vrais, dites si l'énoncé 3 est vrai, faux ou incertain.",15,y);
      g.drawString("1. Sophie est plus grande que Claire.",15,y+20);
      g.drawString("2. Karine est plus grande que Sophie.",15,y+40);
      g.drawString("3. Claire est plus petite que Karine",15,y+60);
      g.drawString("A. VRAI   B. FAUX   C. INCERTAIN",15,y+80);
      g.fillRect(70,267,9,13);
      break;
     case 4:
      g.drawString("4-",1,y);
      g.drawString("Le tronc est à l'arbre ce que __________ est à la fleur.",15,y);
      g.drawString("A. la RACINE   B. la TIGE   C. le FEUILLAGE   D. la COROLLE",15,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 5:
      g.drawString("5-",1,y);
      g.drawString("Un seul chiffre est inexact dans la série suivante.",15,y);
      g.drawString("Quel devrait être le chiffre exact?",15,y+20);
      g.drawString("8   1   7   2   4   3   5   4   4   5   3   6",15,y+40);
      g.fillRect(70,267,9,13);
      break;
     case 6:
      g.drawString("6-",1,y);
      g.drawString("Quel est le contraire de VIGOUREUX?",15,y);
      g.drawString("A. FERME   B. FACILE   C. FIXE   D. FRÊLE",15,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 7:
      g.drawString("7-",1,y);
      g.drawString("Je prends 15 minutes pour me rendre à l'école à pied.",15,y);
      g.drawString("Si je cours, j'arrive trois fois plus vite.",15,y+20);
      g.drawString("En combien de minutes suis-je arrivé si je cours?",15,y+40);
      g.fillRect(70,267,9,13);
      break;
     case 8:
      g.drawString("8-",1,y);
      g.drawString("Qu'est-ce qui est à merveilleux ce que régulier est à enrichi?",15,y);
      g.drawString("A. BANAL   B. REMARQUABLE   C. MAGIQUE   D. HORRIBLE",15,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 9:
      g.drawString("9-",1,y);
      g.drawString("Indiquez un synonyme de « GRAVITER ».",15,y);
      g.drawString("A. ESCALADER   B. TOURNER   C. EMPIRER   D. BRAQUER",15,y+20);
	  g.fillRect(70,267,9,13);
      break;
     case 10:
      g.drawString("10-",1,y);
      g.drawString("Un fleuriste fixe ses prix d'une manière spéciale.",20,y);
      g.drawString("Il vend une rose 4 $, un lys 3 $ et une tulipe 6 $.",20,y+20);
      g.drawString("Combien coûte une pivoine?",20,y+40);
	  g.fillRect(70,267,9,13);
      break;
     case 11:
      g.drawString("11-",1,y);
      g.drawString("Le gilet de sauvetage est à l'eau ce que __________ est à la neige.",20,y);
      g.drawString("A. la PELLE   B. le TRAÎNEAU   C. le BONHOMME   D. la CHARRUE",20,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 12:
      g.drawString("12-",1,y);
      g.drawString("Quelles sont les trois mêmes lettres que vous devez ajouter pour former deux mots",20,y);
      g.drawString("qui ont un sens.",20,y+20);
      g.drawString("LAI _ _ _",20,y+40);
      g.drawString("       _ _ _ RIE",20,y+60);
      g.fillRect(70,267,9,13);
      break;
     case 13:
      g.drawString("13-",1,y);
      g.drawString("Lequel des termes convient le mieux à cette phrase?",20,y);
      g.drawString("Un enfant est __________ plus petit que sa mère",20,y+20);
      g.drawString("A. TOUJOURS   B. RAREMENT   C. HABITUELLEMENT   D. PARFOIS",20,y+40);
      g.fillRect(70,267,9,13);
      break;
     case 14:
      g.drawString("14-",1,y);
      g.drawString("Cette figure est formée de trois formes géométriques superposées : un cercle,",20,y);
      g.drawString("un triangle et un rectangle. Combien de chiffres se trouvent",20,y+20);
      g.drawString("dans deux formes géométriques, mais dans deux seulement?",20,y+40);
      // The applet is the image observer, so the figure is redrawn if its pixels arrive late.
      g.drawImage(fond[0],151,95,this);
      g.fillRect(70,267,9,13);
      break;
     case 15:
      g.drawString("15-",1,y);
      g.drawString("Si deux livres coûtent 80 $ et que l'un vaut 60 $ de plus que l'autre.",20,y);
      g.drawString("Combien coûte le moins cher?",20,y+20);
   	  g.fillRect(70,267,9,13);
    	  break;
     case 16:
      g.drawString("16-",1,y);
      g.drawString("Quelle est la lettre manquante?",20,y);
      g.drawString("B   D   G   J   __   N",20,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 17:
      g.drawString("17-",1,y);
      g.drawString("Un LAMANTIN c'est une sorte de...",20,y);
      g.drawString("A. MAMMIFÈRE MARIN   B. OISEAU   C. BOEUF SAUVAGE   D. CHAT",20,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 18:
      g.drawString("18-",1,y);
      g.drawString("Quel mot ne va pas avec les autres?",20,y);
      g.drawString("A. MARTEAU   B. PELLE   C. CUILLER   D. VERRE",20,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 19:
      g.drawString("19-",1,y);
      g.drawString("Lucie, la soeur de Patrick, a une soeur de plus qu'elle n'a de frères.",20,y);
      g.drawString("Combien plus de soeurs que de frères Patrick a-t-il?",20,y+20);
      g.fillRect(70,267,9,13);
      break;
     case 20:
      g.drawString("20-",1,y);
      g.drawString("Quel dessin complète le mieux la série?",20,y);
      g.drawImage(fond[1],52,75,this);
      g.fillRect(70,267,9,13);
      break;
    }
    g.drawString("Réponse : _____",10,280);

    if(afficher==true) // affichage des réponses...
    {
      // The answer field is blanked, and the answer is redrawn. The cursor block goes 4 pixels
      // after the text width and is left out once three characters are typed.
      g.setColor(Color.white); g.fillRect(70,267,50,13);
      g.setFont(lettre); g.setColor(Color.black);

      g.drawString(deviner[question],70,280);
      if(posy!=3){g.fillRect(74+lettreMetrics.stringWidth(deviner[question]),267,9,13);}
	  afficher=false;
    }


    // After a backspace posy is below 3, so the cursor is always redrawn here.
    if(effacer==true) // réaffichage de la réponse après effacement
    {

      g.setColor(Color.white); g.fillRect(70,267,50,13);
      g.setFont(lettre); g.setColor(Color.black);

      g.drawString(deviner[question],70,280);

      g.fillRect(74+lettreMetrics.stringWidth(deviner[question]),267,9,13);
	  effacer=false;
    }
  }

// évite le scintillement

  public void update(Graphics g)
  {

       // update draws over the old screen without clearing, relying on paintquestion and paintfin
       // to fill white first; if both a question flag and an end flag are set, the end screen is
       // drawn last and wins.
       if (test==true||afficher==true||effacer==true)
         paintquestion(g);

      if(TempsEcoule==true||fin==true)
         paintfin(g);

  }

    public boolean mouseDown(Event e,int x,int y)
  {

     requestFocus();
    // start does nothing while a timer runs, so repeated clicks on the box do not reset the clock.
    if (x>375&&x<485&&y>270&&y<295) {start();test=true;}


    // Once the test has ended, any click inside the applet resets every answer and counter and
    // begins again; stop has already nulled timer, so start creates a fresh thread.
    if (x>0&&x<500&&y>0&&y<300&&(fin==true||TempsEcoule==true))
	{start();test=true;cpt=0; question=0;posy=0;TempsEcoule=false;fin=false;reprise=false;
	 for (int p=0;p<20;p++)
	   {deviner[p]="";nonrepondu[p]=-1;
	    for (int q=0;q<3;q++)
    		 {mot[p][q]="" ;	}
   	   }
	 }

    repaint();
    return true;
  }

public boolean keyDown (Event e,int key)
  {
    if (fin==true||TempsEcoule==true){return true; } // once the test is over, keys change nothing

    // The ranges are the ASCII codes for A–Z, a–z and 0–9; other keys and a fourth character are
    // ignored.
    if (((key>=65&&key<=90)||(key>=97&&key<=122) || (key>=48&&key<=57)) && posy<3) // touches a-z et 0-9
     {mot[question][posy]=String.valueOf((char)key);
        if ((key>=65&&key<=90)||(key>=97&&key<=122))
          {mot[question][posy]=mot[question][posy].toUpperCase();}
      deviner[question]=deviner[question].concat(mot[question][posy]);posy++;afficher=true;
     }

    // Key 8 is backspace. The last typed slot becomes " ", then deviner is rebuilt from the start
    // of mot until a blank or empty slot. Example: with "4","7" typed (posy 2), slot 1 becomes "
    // ", the rebuild yields "4", and posy ends at 1.
    if (key==8) // touche retour arrière
      {effacer=true;if (posy!=0){posy--; mot[question][posy]=" ";}
       posy=0;deviner[question]="";

       while (posy<3&&mot[question][posy]!=" "&&mot[question][posy]!="")
        {deviner[question]=deviner[question].concat(mot[question][posy]);posy++;}
      }


   // Key 10 is Enter.
   if(key==10) {// enter pour continuer à la question suivante
      int repondues=0;
      // An unanswered question stores its own index; -1 marks it as answered. The count of
      // answered questions below relies on that.
      if (deviner[question]=="") {nonrepondu[question]=question;}else{nonrepondu[question]=-1;}

	  // posy restarts at 0 for the next question.
	  question++; posy=0;

    // reprise stays true after the first pass, so every later Enter recounts answered questions
    // and chooses where to go next.
    if (question==20||reprise==true)
        {reprise=true;
            for (int s=0;s<20;s++){if (nonrepondu[s]==-1){repondues++;}}

            // Stopping the timer and setting fin makes update draw the end screen on the repaint
            // below.
            if (repondues==20){fin=true;stop();}


            // The lowest-index unanswered question becomes current and its answer is cleared.
            // Example: if questions 3 and 12 were left blank, question becomes 2, showing question
            // 3.
            if (fin==false)
             { int suivante=0; while (suivante<20&&nonrepondu[suivante]==-1){suivante++;}deviner[suivante]="";question=suivante;}


        }

    }

    repaint();
    return true;
  }

  public void start()
  {
    // Besides mouse clicks, the applet's own start callback also lands here.
    if (timer != null){return; } // one timer counts, however often start() is called
    timer = new Thread(this);
    timer.start();
  }

  public void stop()
  {
    // The interrupt wakes the sleeping thread so run breaks out at once; nulling timer lets start
    // create a new thread later.
    if (timer != null){timer.interrupt(); }
    timer=null;
  }

  public void run()
  {
    // The loop runs while the field is set, so stop ends it even if the interrupt lands outside
    // sleep.
    while (timer != null)
    {
      try
      {
       	Thread.sleep(1000);

		cpt++;

       	// 900 seconds is the 15 minutes the end screen announces; the test ends on the tick where
       	// cpt reaches 901, and repaint shows the result.
       	if (cpt>900)
       	{stop(); test=false; TempsEcoule=true;repaint();}

      } catch (InterruptedException e) { break; }
    }
  }
}
