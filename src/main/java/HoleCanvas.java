/*
 * Runs one hole of a side-view golf game: loadLevel lays out the course for the current hole
 * index, each update call advances one tick of a state machine and then repaints, paint draws the
 * scene from the same fields, and keyPressed aims and swings. The course runs toward negative x,
 * so ballX falls toward holeX while scrollX rises by the same step and the ball keeps its screen
 * place during flight. loadLevel must run before update or paint, which read the arrays it builds.
 * When the hole ends, update records strokes in the shared game object and hands the display back
 * to it.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class HoleCanvas extends FullCanvas {

/**
 * Score handed on when the hole ends: mode 0 overwrites it with this hole's strokes, modes 1 and 2
 * add to it. loadLevel does not reset it.
 */
int totalScore;

/**
 * World x where the run-in mouse starts, 120 px to the +x side of the ball; paint steps it 10 px
 * toward -x every 3 ticks, so after 36 ticks it stands over the ball.
 */
int mouseStartX;

/**
 * Ticks of the mouse run-in while ready is false; at 78 update sets ready and aiming begins. The
 * ball is drawn from tick 36.
 */
int mouseRunTimer;

/**
 * Ticks of the glide that starts when the ball leaves the top of the screen: 1 to 130 while
 * falling, then 130 to 145 while the bonus image floats off, then back to 0. The bonus is drawn
 * only while this lies strictly between 0 and 145.
 */
int fallTimer;

/**
 * World x of the bonus image, placed 25 px to the -x side of the ball and moved 4 px per tick
 * toward -x, in step with the ball during the glide.
 */
int bonusX;

/**
 * Screen y of the bonus image, 95 px above the ball when the glide starts; during the glide it
 * moves 6 px on exactly the ticks the ball does, so the two stay together.
 */
int bonusY;

/**
 * Leftward shift applied to the whole minimap, zero until the ball's spot would be drawn left of x
 * 50.
 */
int minimapOffset;

/**
 * 0 for no roll, 1 rolls the ball 2 px per tick toward -x, 2 toward +x; set by checkLanding when
 * the ball lands beside the cup.
 */
int rollDirection;

/**
 * Ticks of the mouse carrying the ball underground from one hole to the next; runs 0 to 88, and
 * the ball moves only in ticks 12 to 41.
 */
int carryFrame;

/**
 * Index into the hazard arrays of the mouse hole the ball landed in.
 */
int hazardIndex;

/**
 * Index of the first exit hole (hazard type 2) at or after hazardIndex, where the mouse brings the
 * ball back up.
 */
int targetIndex;

/**
 * Ticks since the hole ended; drives the go signs and the score card slide, and update leaves the
 * canvas at 30 when over par or at 60 otherwise.
 */
int endTimer;

/**
 * Shots taken on this hole, counted on the second fire press.
 */
int strokes;

int par;

/**
 * Hole length shown in the panel; paint subtracts scrollX/10 from it, so one yard is ten pixels of
 * scroll.
 */
int yards;

/**
 * Scenery variant 0 to 4 for drawDistantScenery; A is drawn twice with B between, repeating every
 * 535 px of half-speed scroll.
 */
int backdropA;

int backdropB;

int sprayFrame;

/**
 * World x of the cup's left edge; the cup spans the 15 px to its +x side. In most holes it equals
 * 85 - 10 * yards, so 218 yards gives -2095.
 */
int holeX;

/**
 * scrollX when the current shot began; during flight scrollX = startScrollX + travelX / 400.
 */
int startScrollX;

/**
 * Ball position where the current shot began; during flight each coordinate is its start minus
 * travel / 400.
 */
int startBallX, startBallY;

/**
 * Distance covered since the shot began, in 1/400 px: speed 3000 moves the ball 7 px on the first
 * tick (3000 / 400 truncated) and 15 px after two.
 */
int travelX, travelY;

/**
 * Ticks since the latest launch or bounce, compared with apexFrame and landFrame to pick the
 * rising, level or falling step.
 */
int flightTicks;

/**
 * Shot direction read by computeTrajectory; 1 makes speedX negative.
 */
int facingLeft;

/**
 * Golfer position in world x and screen y; manX is set 4 px or 8 px to the -x side of the ball,
 * depending on which way he faces.
 */
int manX, manY;

int ballX, ballY;

/**
 * Camera offset added to every world x at draw time; grows as the ball moves toward -x.
 */
int scrollX;

/**
 * Shot power, 0 to 50 on the meter; raised to at least 20 at impact, cut by 5 per bounce and by 12
 * per tree or car hit. Power 0 on the ground ends the shot.
 */
int power;

/**
 * Launch angle in degrees, 0 to 90 in steps of 5 while aiming.
 */
int angle;

/**
 * Angle meter: 0 rising, 1 falling, 2 frozen by the first fire press.
 */
int swingState;

/**
 * Power meter: 0 rising, 1 falling, 2 frozen; every reset starts it at 2, so it moves only after
 * the first fire press.
 */
int powerState;

/**
 * Swing animation tick, counted up to 16 and held there; the ball launches at 14 and flies from
 * 16.
 */
int manFrame;

/**
 * Which golfer sprite set drawGolfer uses; always set together with facingLeft when a shot is set
 * up.
 */
int flipped;

/**
 * Per-tick travel in 1/400 px, produced by computeTrajectory.
 */
int speedX, speedY;

/**
 * Flight tick where rising stops; computeTrajectory sets landFrame one tick later, leaving one
 * level tick at the top.
 */
int apexFrame, landFrame;

/**
 * Set when key -6 leaves this canvas for the game screen.
 */
boolean resumeGame;

/**
 * Toggled by key -7; while set, update does nothing and paint shows only the pause bar.
 */
boolean paused;

boolean overPar;

/**
 * Set by the second fire press; while false update runs the aim meters, while true the swing and
 * flight.
 */
boolean hit;

/**
 * Set at swing frame 14 when the ball launches; hides the meter of the golfer facing +x.
 */
boolean ballStruck;

/**
 * Set when the ball lands on a lake; update plays a six-tick spray and then places the ball again.
 */
boolean splashing;

boolean succeeded;

/**
 * Set when the ball lands in a mouse hole; update then runs the underground carry instead of
 * flight.
 */
boolean inHazard;

/**
 * Set when the ball rises above y -10; update then runs a scripted glide in place of flight.
 */
boolean falling;

/**
 * False during the mouse run-in that brings the ball to its spot; aiming and fire only work once
 * it is true.
 */
boolean ready;

Golf240 midlet;

/**
 * Ground tile kinds, one per 204 px of course: 0 grass, 1 and 2 sand, 3 lake. Tile k starts at
 * world x -204k.
 */
int[] tileTypes;

/**
 * Parallel to hazardX: 0 mouse hole, 1 tree, 2 exit hole, 3 car.
 */
int[] hazardTypes;

int[] hazardX;

/**
 * Sound players created once in the constructor; any player not reached before a load error stays
 * null.
 */
Player hitPlayer;

Player mouseRunPlayer;

Player splashPlayer;

Random random;

Image angleBarLeft;

Image holeImage;

Image manLeft1;

Image manLeft2;

Image manLeft3;

Image manLeft4;

Image manLeft5;

Image manLeft6;

Image manRight1;

Image manRight2;

Image manRight3;

Image manRight4;

Image manRight5;

Image manRight6;

Image mouseFrame1;

Image mouseFrame2;

Image mouseFrame3;

Image mouseFrame4;

Image holeBack;

Image holeFront;

Image jumpFrame1;

Image jumpFrame2;

Image jumpFrame3;

Image jumpFrame4;

Image bonus;

Image smallCar;

Image smallTree;

Image car;

Image tree;

Image goSign1;

Image goSign2;

Image goSign3;

Image goSign4;

Image strokesPanel;

Image yardsPanel;

Image smallBackdrop;

Image flagSmall;

Image spotSmall;

Image spray1;

Image spray2;

Image powerBg;

Image angleBarRight;

Image powerText;

Image ball;

Image grass1;

Image grass2;

Image grass3;

Image tree1;

Image tree2;

Image tree3;

Image background;

Image grassTile;

Image lakeTile;

Image sandTile1;

Image sandTile2;

Image cloud1;

Image cloud2;

Image cloud3;

Image cityDistant;

Image grassDistant1;

Image grassDistant2;

Image houseDistant;

Image lakeDistant;

Image sandDistant1;

Image sandDistant2;

Image sandDistant3;

Image sandDistant4;

Image treeDistant;

public HoleCanvas(Golf240 golf) {
this.random = new Random();
this.midlet = golf;

// Players are realized up front; an exception skips the ones after it and is only printed.
try {
this.hitPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/hit.mid"), "audio/midi");
this.hitPlayer.realize();
this.mouseRunPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/mouse_run.mid"), "audio/midi");
this.mouseRunPlayer.realize();
this.splashPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/splash.mid"), "audio/midi");
this.splashPlayer.realize();
} catch (IOException e) {
System.out.println("" + e);
} catch (MediaException e) {
e.printStackTrace();
}

// Images load whether or not the sounds did.
this.loadImages();
}

/**
 * Plays one sound after stopping the other two: 0 hit, 1 mouse run, 2 splash, 3 stops all. Nothing
 * happens while game.soundOff is nonzero, and any exception, including one from a player never
 * created, is swallowed.
 */
private void playSound(int sound) {
try {
if (this.midlet.game.soundOff != 0) {
return;
}

switch (sound) {
case 0:
this.mouseRunPlayer.stop();
this.splashPlayer.stop();
this.hitPlayer.start();
break;

case 1:
this.hitPlayer.stop();
this.splashPlayer.stop();
this.mouseRunPlayer.start();
break;

case 2:
this.hitPlayer.stop();
this.mouseRunPlayer.stop();
this.splashPlayer.start();
break;

case 3:
this.hitPlayer.stop();
this.mouseRunPlayer.stop();
this.splashPlayer.stop();
}
} catch (Exception e) {
}
}

/**
 * Resets every per-shot and per-hole field to the tee layout, then loads the course for
 * game.holeIndex. The ball starts at world x 125 on the ground line y 224 with scrollX 0. An index
 * outside 0 to 17 keeps the arrays and numbers of the hole loaded before.
 */
public final void loadLevel() {
this.hit = false;
this.ballStruck = false;
this.falling = false;
this.overPar = false;
this.ready = false;
this.succeeded = false;
this.inHazard = false;
this.hazardIndex = 0;
this.minimapOffset = 0;
this.targetIndex = 0;
this.swingState = 0;
this.endTimer = 0;
this.strokes = 0;
this.fallTimer = 0;
this.carryFrame = 0;
this.flipped = 0;
this.powerState = 2;
this.facingLeft = 0;
this.manFrame = 0;
this.mouseRunTimer = 0;
this.rollDirection = 0;
this.manX = 123;
this.manY = 175;
this.ballX = 125;
this.ballY = 224;
this.scrollX = 0;
this.startScrollX = 0;
this.startBallX = 125;
this.startBallY = 224;
this.mouseStartX = this.ballX + 120;
this.travelX = 0;
this.travelY = 0;
this.flightTicks = 0;
this.power = 0;
this.angle = 0;
// Each case gives two backdrop variants, length, par, cup position, 20 ground tiles and the
// hazards. In every hole each mouse hole (0) has an exit hole (2) exactly 300 px further toward
// -x, the distance the underground carry moves the ball.
switch (this.midlet.game.holeIndex) {
case 0:
this.backdropA = 0;
this.backdropB = 3;
this.yards = 218;
this.par = 3;
this.holeX = -2095;
// Every tile list starts with grass, which checkLanding uses for positions past the last tile.
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 3};
this.hazardX = new int[]{-800, -1000, -1100, -1500};
break;

case 1:
this.backdropA = 0;
this.backdropB = 3;
this.yards = 445;
this.par = 5;
this.holeX = -4365;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 1, 0, 3, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2600, -3200, -3300, -3500};
break;

case 2:
this.backdropA = 1;
this.backdropB = 3;
this.yards = 303;
this.par = 4;
this.holeX = -2945;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 0, 3, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2300, -2400, -2600};
break;

case 3:
this.backdropA = 0;
this.backdropB = 3;
this.yards = 352;
this.par = 4;
this.holeX = -3435;
this.tileTypes = new int[]{0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 3, 1};
this.hazardX = new int[]{-800, -1000, -1100, -2000, -2800};
break;

case 4:
this.backdropA = 2;
this.backdropB = 3;
this.yards = 327;
this.par = 4;
this.holeX = -3185;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 0, 3, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2300, -2400, -2600};
break;

case 5:
this.backdropA = 1;
this.backdropB = 3;
this.yards = 168;
this.par = 3;
this.holeX = -1595;
this.tileTypes = new int[]{0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 3};
this.hazardX = new int[]{-800, -1000, -1100, -1300};
break;

case 6:
this.backdropA = 1;
this.backdropB = 3;
this.yards = 312;
this.par = 4;
this.holeX = -3045;
this.tileTypes = new int[]{0, 0, 1, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 0, 3, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2300, -2400, -2600};
break;

case 7:
this.backdropA = 0;
this.backdropB = 3;
this.yards = 303;
this.par = 4;
this.holeX = -2945;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 0, 3, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2300, -2400, -2600};
break;

case 8:
this.backdropA = 0;
this.backdropB = 4;
this.yards = 376;
this.par = 4;
this.holeX = -3675;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 1, 2, 3, 1};
this.hazardX = new int[]{-800, -1000, -1100, -2000, -2800};
break;

case 9:
this.backdropA = 0;
this.backdropB = 4;
this.yards = 335;
this.par = 4;
this.holeX = -3265;
this.tileTypes = new int[]{0, 0, 0, 0, 0, 3, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.hazardTypes = new int[]{0, 2, 0, 2};
this.hazardX = new int[]{-800, -1100, -2300, -2600};
break;

case 10:
this.tileTypes = new int[]{0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.backdropA = 0;
this.backdropB = 3;
this.yards = 447;
this.par = 5;
this.holeX = -4385;
this.hazardTypes = new int[]{0, 1, 2, 3, 1, 0, 2};
this.hazardX = new int[]{-800, -1000, -1100, -1800, -2800, -3500, -3800};
break;

case 11:
this.tileTypes = new int[]{0, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0};
this.backdropA = 2;
this.backdropB = 4;
this.yards = 360;
this.par = 4;
this.holeX = -3515;
this.hazardTypes = new int[]{0, 1, 2, 3, 1};
this.hazardX = new int[]{-800, -1000, -1100, -1800, -2800};
break;

case 12:
this.tileTypes = new int[]{0, 0, 1, 0, 2, 0, 0, 0, 3, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0};
this.backdropA = 1;
this.backdropB = 4;
this.yards = 358;
this.par = 4;
this.holeX = -3495;
this.hazardTypes = new int[]{0, 1, 2, 3};
this.hazardX = new int[]{-800, -1000, -1100, -2100};
break;

case 13:
this.tileTypes = new int[]{0, 0, 3, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0};
this.backdropA = 0;
this.backdropB = 4;
this.yards = 173;
this.par = 3;
this.holeX = -1645;
this.hazardTypes = new int[]{0, 2, 3};
this.hazardX = new int[]{-800, -1100, -1300};
break;

case 14:
this.tileTypes = new int[]{0, 0, 0, 0, 2, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
this.backdropA = 2;
this.backdropB = 3;
this.yards = 338;
this.par = 4;
this.holeX = -3295;
this.hazardTypes = new int[]{0, 1, 2, 0, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2300, -2600};
break;

case 15:
this.tileTypes = new int[]{0, 0, 1, 0, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0};
this.backdropA = 1;
this.backdropB = 3;
this.yards = 519;
this.par = 5;
this.holeX = -5105;
this.hazardTypes = new int[]{0, 1, 2, 3, 0, 2};
this.hazardX = new int[]{-800, -1000, -1100, -2200, -3500, -3800};
break;

case 16:
this.tileTypes = new int[]{0, 0, 3, 0, 0, 1, 2, 0, 0, 3, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0};
this.backdropA = 0;
this.backdropB = 4;
this.yards = 139;
this.par = 3;
this.holeX = -1305;
this.hazardTypes = new int[]{0, 2};
this.hazardX = new int[]{-800, -1100};
break;

case 17:
this.tileTypes = new int[]{0, 0, 0, 2, 0, 0, 3, 0, 1, 3, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0};
this.backdropA = 2;
this.backdropB = 3;
this.yards = 456;
this.par = 5;
this.holeX = -4475;
this.hazardTypes = new int[]{0, 1, 2, 1, 0, 2, 3};
this.hazardX = new int[]{-800, -1000, -1100, -2800, -3500, -3800, -4100};
}

}

/**
 * Loads every sprite from the application resources in one try block; the first failure ends
 * loading, leaves that image and all later ones null, and the exception is dropped.
 */
private void loadImages() {
try {
this.manLeft1 = Image.createImage("/man/left1.png");
this.manLeft2 = Image.createImage("/man/left2.png");
this.manLeft3 = Image.createImage("/man/left3.png");
this.manLeft4 = Image.createImage("/man/left4.png");
this.manLeft5 = Image.createImage("/man/left5.png");
this.manLeft6 = Image.createImage("/man/left6.png");
this.manRight1 = Image.createImage("/man/right1.png");
this.manRight2 = Image.createImage("/man/right2.png");
this.manRight3 = Image.createImage("/man/right3.png");
this.manRight4 = Image.createImage("/man/right4.png");
this.manRight5 = Image.createImage("/man/right5.png");
this.manRight6 = Image.createImage("/man/right6.png");
this.mouseFrame1 = Image.createImage("/mouse/mouse1.png");
this.mouseFrame2 = Image.createImage("/mouse/mouse2.png");
this.mouseFrame3 = Image.createImage("/mouse/mouse3.png");
this.mouseFrame4 = Image.createImage("/mouse/mouse4.png");
this.holeBack = Image.createImage("/mouse/hole1.png");
this.holeFront = Image.createImage("/mouse/hole2.png");
this.holeImage = Image.createImage("/hole.png");
this.jumpFrame1 = Image.createImage("/mouse/jump1.png");
this.jumpFrame2 = Image.createImage("/mouse/jump2.png");
this.jumpFrame3 = Image.createImage("/mouse/jump3.png");
this.jumpFrame4 = Image.createImage("/mouse/jump4.png");
this.grassTile = Image.createImage("/cloGrass.png");
this.lakeTile = Image.createImage("/cloLake.png");
this.sandTile1 = Image.createImage("/cloSand1.png");
this.sandTile2 = Image.createImage("/cloSand2.png");
this.cloud1 = Image.createImage("/cloud1.png");
this.cloud2 = Image.createImage("/cloud2.png");
this.cloud3 = Image.createImage("/cloud3.png");
this.cityDistant = Image.createImage("/disCity.png");
this.grassDistant1 = Image.createImage("/disGrass1.png");
this.grassDistant2 = Image.createImage("/disGrass2.png");
this.houseDistant = Image.createImage("/disHouse.png");
this.lakeDistant = Image.createImage("/disLake.png");
this.sandDistant1 = Image.createImage("/disSand1.png");
this.sandDistant2 = Image.createImage("/disSand2.png");
this.sandDistant3 = Image.createImage("/disSand3.png");
this.sandDistant4 = Image.createImage("/disSand4.png");
this.treeDistant = Image.createImage("/disTree.png");
this.background = Image.createImage("/gameBG.png");
this.tree1 = Image.createImage("/tree1.png");
this.tree2 = Image.createImage("/tree2.png");
this.tree3 = Image.createImage("/tree3.png");
this.tree = Image.createImage("/tree.png");
this.grass1 = Image.createImage("/grass1.png");
this.grass2 = Image.createImage("/grass2.png");
this.grass3 = Image.createImage("/grass3.png");
this.ball = Image.createImage("/ball.png");
Image.createImage("/ballHalf.png");
this.powerBg = Image.createImage("/powerBg.png");
this.angleBarRight = Image.createImage("/angle.png");
this.powerText = Image.createImage("/powerText.png");
this.spray1 = Image.createImage("/spray1.png");
this.spray2 = Image.createImage("/spray2.png");
this.angleBarLeft = Image.createImage("/angle1.png");
this.smallBackdrop = Image.createImage("/small/bg.png");
this.flagSmall = Image.createImage("/small/flag.png");
this.spotSmall = Image.createImage("/small/spot.png");
this.strokesPanel = Image.createImage("/panel/strokes.png");
this.yardsPanel = Image.createImage("/panel/yards.png");
this.goSign1 = Image.createImage("/go1.png");
this.goSign2 = Image.createImage("/go2.png");
this.goSign3 = Image.createImage("/go3.png");
this.goSign4 = Image.createImage("/go4.png");
this.smallTree = Image.createImage("/small/stree.png");
this.smallCar = Image.createImage("/small/car.png");
this.car = Image.createImage("/car.png");
this.bonus = Image.createImage("/bonus.png");
} catch (Exception e) {
}
}

// trees and cars bounce the ball back and cost it some power
private void checkHazards() {
for(int i = 0; i < this.hazardTypes.length; ++i) {
if (this.hazardTypes[i] == 1) {
// Tree box: 16 to 63 px past the tree's x, screen y 145 to 232. Every tick the ball is inside, the
// penalty and rebound repeat, each cutting 12 power with a floor of 10.
if (this.ballX > this.hazardX[i] + 16 && this.ballX < this.hazardX[i] + 63 && this.ballY > 145 && this.ballY < 232) {
this.power -= 12;
if (this.power < 10) {
this.power = 10;
}

// A tree always rebounds toward +x; flightTicks 0 restarts the rising phase from the ball's
// current travel, not from the ground.
this.facingLeft = 1;
this.flightTicks = 0;
this.computeTrajectory();
}
} else if (this.hazardTypes[i] == 3 && this.ballX > this.hazardX[i] + 5 && this.ballX < this.hazardX[i] + 40 && this.ballY > 191 && this.ballY < 229) {
// Car box: 5 to 40 px past the car's x, screen y 191 to 229.
this.power -= 12;
if (this.power < 10) {
this.power = 10;
}

// A car sends the ball back toward +x when hit on its tee side. Farther in, the ball keeps
// heading toward the hole.
if (this.ballX - this.hazardX[i] > 20) {
this.facingLeft = 1;
} else {
this.facingLeft = 0;
}

this.flightTicks = 0;
this.computeTrajectory();
}
}

}

// decides what happens where the ball touches the ground: mouse hole, cup, sand or water
private void checkLanding() {
int i;
for(i = 0; i < this.hazardTypes.length; ++i) {
// Catch zone runs from 5 px before to 36 px past the hole's x; once the next exit hole is found
// the method returns, skipping the cup and ground tests.
if (this.hazardTypes[i] == 0 && this.ballX > this.hazardX[i] - 5 && this.ballX < this.hazardX[i] + 36) {
this.inHazard = true;
this.hazardIndex = i;

for(int j = i; j < this.hazardTypes.length; ++j) {
if (this.hazardTypes[j] == 2) {
this.targetIndex = j;
return;
}
}
}
}

// Within 30 px either side of the 15 px cup, the ball is set on the ground and rolls 2 px per tick
// into it (rollDirection 2 rolls toward +x, 1 toward -x).
if (this.ballX > this.holeX - 30 && this.ballX < this.holeX) {
this.rollDirection = 2;
this.ballY = 224;
} else if (this.ballX > this.holeX + 15 && this.ballX < this.holeX + 45) {
this.rollDirection = 1;
this.ballY = 224;
} else if (this.ballX > this.holeX && this.ballX < this.holeX + 15) {
if (this.strokes <= this.par) {
this.succeeded = true;
} else {
this.overPar = true;
}
} else {
// Tile index from ball x: ballX -1900 gives 1900 / 204 = 9, plus 1 is tile 10, whose slot starts
// at -2040. An index past the list falls back to tile 0, grass, so nothing happens.
i = -this.ballX / 204 + 1;
if (i > this.tileTypes.length - 1) {
i = 0;
}

switch(this.tileTypes[i]) {
// Sand stops the ball where it lies by zeroing power and setting it on the ground; landing
// elsewhere on a sand tile leaves it bouncing.
case 1:
if (this.ballX > -204 * i + 100 && this.ballX < -204 * i + 165) {
this.power = 0;
this.ballY = 224;
}
break;

case 2:
if (this.ballX > -204 * i + 125 && this.ballX < -204 * i + 195) {
this.power = 0;
this.ballY = 224;
}
break;

// For tile 10 the lake zone runs from -1925 to -1865; the splash is then handled by update's spray
// sequence.
case 3:
if (this.ballX > -204 * i + 115 && this.ballX < -204 * i + 175) {
this.playSound(2);
this.splashing = true;
}
}
}

}

/**
 * Draws one of five backdrop variants at a horizontal offset; any other value draws nothing.
 */
private void drawDistantScenery(Graphics graphics, int scenery, int offset) {
switch(scenery) {
case 0:
graphics.drawImage(this.treeDistant, 32 + offset, 165, 20);
graphics.drawImage(this.grassDistant1, -50 + offset, 182, 20);
graphics.drawImage(this.tree3, 31 + offset, 161, 20);
graphics.drawImage(this.tree2, 140 + offset, 162, 20);
graphics.drawImage(this.houseDistant, 88 + offset, 183, 20);
return;
case 1:
graphics.drawImage(this.treeDistant, -12 + offset, 167, 20);
graphics.drawImage(this.grassDistant1, -50 + offset, 184, 20);
graphics.drawImage(this.sandDistant1, -38 + offset, 184, 20);
graphics.drawImage(this.sandDistant4, 114 + offset, 194, 20);
graphics.drawImage(this.tree3, 35 + offset, 162, 20);
graphics.drawImage(this.grass1, -14 + offset, 201, 20);
graphics.drawImage(this.grass1, 76 + offset, 193, 20);
graphics.drawImage(this.grass2, 113 + offset, 207, 20);
graphics.drawImage(this.grass3, 55 + offset, 192, 20);
return;
case 2:
graphics.drawImage(this.treeDistant, -12 + offset, 167, 20);
graphics.drawImage(this.grassDistant1, -50 + offset, 184, 20);
graphics.drawImage(this.sandDistant2, -3 + offset, 185, 20);
graphics.drawImage(this.sandDistant3, 132 + offset, 189, 20);
graphics.drawImage(this.tree3, 107 + offset, 178, 20);
graphics.drawImage(this.grass1, -14 + offset, 201, 20);
graphics.drawImage(this.grass2, 113 + offset, 207, 20);
return;
case 3:
graphics.drawImage(this.treeDistant, 28 + offset, 181, 20);
graphics.drawImage(this.grassDistant2, -7 + offset, 190, 20);
graphics.drawImage(this.tree1, -7 + offset, 172, 20);
graphics.drawImage(this.tree3, 220 + offset, 170, 20);
graphics.drawImage(this.houseDistant, 84 + offset, 185, 20);
return;
case 4:
graphics.drawImage(this.treeDistant, 33 + offset, 175, 20);
graphics.drawImage(this.cityDistant, -7 + offset, 159, 20);
graphics.drawImage(this.grassDistant2, -7 + offset, 190, 20);
graphics.drawImage(this.lakeDistant, 35 + offset, 201, 20);
}
}

/**
 * Draws each hazard at its world x plus scrollX; trees and cars also get a minimap icon using the
 * ball spot's scale, so icons and spot line up.
 */
private void drawHazards(Graphics graphics) {
for(int i = 0; i < this.hazardTypes.length; ++i) {
switch(this.hazardTypes[i]) {
case 0:
graphics.drawImage(this.holeBack, this.hazardX[i] + 4 + this.scrollX, 221, 20);
graphics.drawImage(this.holeFront, this.hazardX[i] + this.scrollX, 223, 20);
// The resting mouse is hidden during a carry, since paint then draws the animated one.
if (!this.inHazard) {
graphics.drawImage(this.mouseFrame1, this.hazardX[i] + this.scrollX + 9, 220, 20);
}
break;

case 1:
graphics.drawImage(this.tree, this.hazardX[i] + this.scrollX, 139, 20);
graphics.drawImage(this.smallTree, 230 - this.hazardX[i] / (this.holeX / 230) - this.minimapOffset, 275, 20);
break;

case 2:
graphics.drawImage(this.holeBack, this.hazardX[i] + 4 + this.scrollX, 221, 20);
graphics.drawImage(this.holeFront, this.hazardX[i] + this.scrollX, 223, 20);
break;

case 3:
graphics.drawImage(this.car, this.hazardX[i] + this.scrollX, 191, 20);
graphics.drawImage(this.smallCar, 230 - this.hazardX[i] / (this.holeX / 230) - this.minimapOffset, 286, 20);
}
}

}

/**
 * Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the image's top-left corner, as in
 * most draw calls here.
 */
private void drawCloud(Graphics graphics, int cloud, int x, int y) {
switch(cloud) {
case 0:
graphics.drawImage(this.cloud1, x, y, 20);
break;

case 1:
graphics.drawImage(this.cloud2, x, y, 20);
break;

case 2:
graphics.drawImage(this.cloud3, x, y, 20);
}

}

/**
 * Every tile draws grass 35 px into its slot, then sand or lake near the spans checkLanding tests
 * (105, 135 or 115 px in).
 */
private void drawGround(Graphics graphics, int tile, int offset) {
switch(tile) {
case 0:
graphics.drawImage(this.grassTile, 35 + offset, 216, 20);
return;
case 1:
graphics.drawImage(this.grassTile, 35 + offset, 216, 20);
graphics.drawImage(this.sandTile1, 105 + offset, 216, 20);
return;
case 2:
graphics.drawImage(this.grassTile, 35 + offset, 216, 20);
graphics.drawImage(this.sandTile2, 135 + offset, 217, 20);
return;
case 3:
graphics.drawImage(this.grassTile, 35 + offset, 216, 20);
graphics.drawImage(this.lakeTile, 115 + offset, 218, 20);
}
}

/**
 * facing 0 puts the meter on the +x side and sweeps the angle wedge clockwise from 180 degrees
 * into the upper-left quarter, for shots toward -x; facing 1 mirrors both.
 */
private void drawGolfer(Graphics graphics, int facing) {
switch(facing) {
case 0:
// manFrame 0-2, 3-5, 6-11, 12-13, 14-15 and 16 upward select the six swing images; the ball leaves
// at frame 14, the fifth image.
if (this.manFrame < 3) {
graphics.drawImage(this.manLeft1, this.manX + this.scrollX, this.manY, 20);
} else if (this.manFrame >= 3 && this.manFrame < 6) {
graphics.drawImage(this.manLeft2, this.manX + 2 + this.scrollX, this.manY, 20);
} else if (this.manFrame >= 6 && this.manFrame < 12) {
graphics.drawImage(this.manLeft3, this.manX + 3 + this.scrollX, this.manY - 1, 20);
} else if (this.manFrame >= 12 && this.manFrame < 14) {
graphics.drawImage(this.manLeft4, this.manX + 3 + this.scrollX, this.manY - 5, 20);
} else if (this.manFrame >= 14 && this.manFrame < 16) {
graphics.drawImage(this.manLeft5, this.manX - 21 + this.scrollX, this.manY - 1, 20);
} else if (this.manFrame >= 16) {
graphics.drawImage(this.manLeft6, this.manX - 18 + this.scrollX, this.manY - 5, 20);
}

if (!this.hit && !this.falling && this.ready) {
graphics.drawImage(this.powerBg, this.manX + 33 + this.scrollX, 171, 20);
graphics.setColor(255, 61, 62);
// The bar's bottom stays at y 224 and it grows upward: power 50 puts its top at 171, the panel's
// top.
graphics.fillRect(this.manX + 34 + this.scrollX, 221 - this.power, 10, 3 + this.power);
graphics.drawImage(this.powerText, this.manX + 35 + this.scrollX, 176, 20);
if (this.angle != 0) {
// The wedge spans the launch angle in degrees, so 45 fills half the quarter.
graphics.fillArc(this.manX - 60 + this.scrollX, 169, 116, 116, 180, -this.angle);
}

graphics.drawImage(this.angleBarRight, this.manX - 60 + this.scrollX, 169, 20);
}
break;
case 1:
if (this.manFrame < 3) {
graphics.drawImage(this.manRight1, this.manX + this.scrollX, this.manY, 20);
} else if (this.manFrame >= 3 && this.manFrame < 6) {
graphics.drawImage(this.manRight2, this.manX - 10 + this.scrollX, this.manY + 1, 20);
} else if (this.manFrame >= 6 && this.manFrame < 12) {
graphics.drawImage(this.manRight3, this.manX - 28 + this.scrollX, this.manY, 20);
} else if (this.manFrame >= 12 && this.manFrame < 14) {
graphics.drawImage(this.manRight4, this.manX - 10 + this.scrollX, this.manY - 6, 20);
} else if (this.manFrame >= 14 && this.manFrame < 16) {
graphics.drawImage(this.manRight5, this.manX + this.scrollX + 1, this.manY - 1, 20);
} else if (this.manFrame >= 16) {
graphics.drawImage(this.manRight6, this.manX + 1 + this.scrollX, this.manY - 4, 20);
}

if (!this.hit && !this.ballStruck && this.ready) {
graphics.drawImage(this.powerBg, this.manX - 27 + this.scrollX, 171, 20);
graphics.setColor(255, 61, 62);
graphics.fillRect(this.manX - 26 + this.scrollX, 221 - this.power, 10, 3 + this.power);
graphics.drawImage(this.powerText, this.manX - 25 + this.scrollX, 176, 20);
if (this.angle != 0) {
graphics.fillArc(this.manX - 38 + this.scrollX, 169, 116, 116, 0, this.angle);
}

graphics.drawImage(this.angleBarLeft, this.manX + 20 + this.scrollX, 169, 20);
}
}
}

// splits the shot into horizontal and vertical speed and sets the ticks of the arc's top and descent
private void computeTrajectory() {
if (this.angle > 45) {
// Away from 45 degrees one component shrinks by 2.2 per degree: angle 90 gives speedX 100 - 11 *
// 45 / 5 = 1, angle 70 gives 100 - 55 = 45, while the other stays 100.
this.speedX = 100 - 11 * (this.angle - 45) / 5;
this.speedY = 100;
} else if (this.angle < 45) {
this.speedX = 100;
this.speedY = 100 - 11 * (45 - this.angle) / 5;
} else {
this.speedX = 100;
this.speedY = 100;
}

// facingLeft 0 keeps speedX positive, so travelX grows and ballX drops toward the hole. facingLeft
// 1 flips the sign and sends the ball back toward +x.
if (this.facingLeft == 0) {
// Horizontal speed scales with full power, vertical with power capped at 32, so power 50 at 45
// degrees gives speedX 5000 but speedY 3200.
this.speedX *= this.power;
int cappedPower = this.power;
if (cappedPower > 32) {
cappedPower = 32;
}

this.speedY *= cappedPower;
} else if (this.facingLeft == 1) {
this.speedX = -this.speedX * this.power;
int cappedPower = this.power;
if (cappedPower > 32) {
cappedPower = 32;
}

this.speedY *= cappedPower;
}

// More power keeps the ball rising longer: apex 29 above 45, down to 12 for 6 to 15. At power 5 or
// less the early return keeps the previous apex and landFrame, and update rolls the ball instead
// of flying it.
if (this.power > 45) {
this.apexFrame = 29;
this.landFrame = 30;
} else if (this.power > 35) {
this.apexFrame = 25;
this.landFrame = 26;
} else if (this.power > 25) {
this.apexFrame = 21;
this.landFrame = 22;
} else if (this.power > 15) {
this.apexFrame = 17;
this.landFrame = 18;
} else {
if (this.power <= 5) {
return;
}

this.apexFrame = 12;
this.landFrame = 13;
}

}

/**
 * Draws, in priority order, the pause bar alone, the success screen, or the course with minimap,
 * ball and panels.
 */
public final void paint(Graphics graphics) {
DirectUtils.getDirectGraphics(graphics);
if (this.paused) {
graphics.setColor(158, 158, 158);
graphics.fillRect(5, 100, 230, 20);
BitmapFont.drawString(graphics, "PAUSA", 120, 104, 20, BitmapFont.selectedFont);
} else {
if (this.succeeded) {
graphics.drawImage(this.goSign1, 0, 0, 20);
// Go sign pieces appear at endTimer 4, 14 and 24; from 30 the score card slides in 8 px per tick
// and reaches x 0 at 60, the tick update leaves the canvas.
if (this.endTimer >= 4 && this.endTimer < 14) {
graphics.drawImage(this.goSign2, 120, 273, 17);
} else if (this.endTimer >= 14 && this.endTimer < 24) {
graphics.drawImage(this.goSign3, 120, 212, 17);
} else if (this.endTimer >= 24) {
graphics.drawImage(this.goSign3, 120, 212, 17);
graphics.drawImage(this.goSign4, 120, 67, 17);
}

if (this.endTimer < 30) {
return;
}

graphics.drawImage(this.midlet.game.scoreCardImage, -240 + 8 * (this.endTimer - 30), 0, 20);
} else {
graphics.drawImage(this.background, 0, 0, 20);
// Clouds scroll at a tenth of the ground speed.
this.drawCloud(graphics, 1, 30 + this.scrollX / 10, 20);
this.drawCloud(graphics, 2, -100 + this.scrollX / 10, 20);
this.drawCloud(graphics, 0, -240 + this.scrollX / 10, 0);
this.drawCloud(graphics, 1, -423 + this.scrollX / 10, -20);
this.drawCloud(graphics, 0, -512 + this.scrollX / 10, 40);
// Backdrops scroll at half speed and wrap: scrollX / 2 less 535 per whole 1070 of scrollX stays
// between 0 and 534 for non-negative scrollX, so 1200 gives 600 - 535 = 65. A at that offset, B
// 289 px before it and A again 535 px before cover the width.
this.drawDistantScenery(graphics, this.backdropA, -535 * (this.scrollX / 1070) + this.scrollX / 2);
this.drawDistantScenery(graphics, this.backdropB, -289 - 535 * (this.scrollX / 1070) + this.scrollX / 2);
this.drawDistantScenery(graphics, this.backdropA, -535 * (this.scrollX / 1070 + 1) + this.scrollX / 2);
// Two strip copies 240 px apart shift together by minimapOffset; the flag marks the cup at the
// strip's left end.
graphics.drawImage(this.smallBackdrop, 2 - this.minimapOffset, 236, 20);
graphics.drawImage(this.smallBackdrop, -238 - this.minimapOffset, 236, 20);
graphics.setColor(0, 0, 0);
graphics.fillRect(0, 300, 240, 20);
graphics.drawImage(this.flagSmall, -this.minimapOffset, 280, 20);
// Spot y compresses the ball height by 4 onto the strip: ground 224 maps to 288.
graphics.drawImage(this.spotSmall, 230 - this.ballX / (this.holeX / 230) - this.minimapOffset, 232 + this.ballY / 4, 20);
// three ground tiles from the current scroll position; past the course's tiles only plain grass
if (this.scrollX / 204 < this.tileTypes.length - 2) {
// Tile k's slot starts at screen x scrollX - 204k; the guard keeps k + 2 within the 20 entries.
this.drawGround(graphics, this.tileTypes[this.scrollX / 204], -204 * (this.scrollX / 204) + this.scrollX);
this.drawGround(graphics, this.tileTypes[this.scrollX / 204 + 1], -204 * (this.scrollX / 204 + 1) + this.scrollX);
this.drawGround(graphics, this.tileTypes[this.scrollX / 204 + 2], -204 * (this.scrollX / 204 + 2) + this.scrollX);
} else {
this.drawGround(graphics, 0, -204 * (this.scrollX / 204) + this.scrollX);
this.drawGround(graphics, 0, -204 * (this.scrollX / 204 + 1) + this.scrollX);
this.drawGround(graphics, 0, -204 * (this.scrollX / 204 + 2) + this.scrollX);
}

this.drawHazards(graphics);
// The golfer is drawn before the ball so the ball shows over him.
this.drawGolfer(graphics, this.flipped);
// The mouse advances 10 px per 3 ticks from 120 px past the ball, so at tick 36 it stands over the
// ball and drops it; the ball is drawn from then on and the mouse runs on until 78. The run sound
// is started from inside paint on each jumpFrame4 step.
if (!this.ready) {
if (this.mouseRunTimer < 3) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 10, 210, 20);
} else if (this.mouseRunTimer >= 3 && this.mouseRunTimer < 6) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 20, 212, 20);
} else if (this.mouseRunTimer >= 6 && this.mouseRunTimer < 9) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 30, 209, 20);
} else if (this.mouseRunTimer >= 9 && this.mouseRunTimer < 12) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 40, 207, 20);
} else if (this.mouseRunTimer >= 12 && this.mouseRunTimer < 15) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 50, 210, 20);
} else if (this.mouseRunTimer >= 15 && this.mouseRunTimer < 18) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 60, 212, 20);
} else if (this.mouseRunTimer >= 18 && this.mouseRunTimer < 21) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 70, 209, 20);
} else if (this.mouseRunTimer >= 21 && this.mouseRunTimer < 24) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 80, 207, 20);
} else if (this.mouseRunTimer >= 24 && this.mouseRunTimer < 27) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 90, 210, 20);
} else if (this.mouseRunTimer >= 27 && this.mouseRunTimer < 30) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 100, 212, 20);
} else if (this.mouseRunTimer >= 30 && this.mouseRunTimer < 33) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 110, 209, 20);
} else if (this.mouseRunTimer >= 33 && this.mouseRunTimer < 36) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 120, 207, 20);
} else if (this.mouseRunTimer >= 36 && this.mouseRunTimer < 39) {
graphics.drawImage(this.mouseFrame2, this.mouseStartX + this.scrollX - 125, 209, 20);
} else if (this.mouseRunTimer >= 39 && this.mouseRunTimer < 42) {
graphics.drawImage(this.mouseFrame3, this.mouseStartX + this.scrollX - 125, 213, 20);
}

if (this.mouseRunTimer >= 42 && this.mouseRunTimer < 45) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 135, 210, 20);
} else if (this.mouseRunTimer >= 45 && this.mouseRunTimer < 48) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 145, 212, 20);
} else if (this.mouseRunTimer >= 48 && this.mouseRunTimer < 51) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 155, 209, 20);
} else if (this.mouseRunTimer >= 51 && this.mouseRunTimer < 54) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 165, 207, 20);
} else if (this.mouseRunTimer >= 54 && this.mouseRunTimer < 57) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 175, 210, 20);
} else if (this.mouseRunTimer >= 57 && this.mouseRunTimer < 60) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 185, 212, 20);
} else if (this.mouseRunTimer >= 60 && this.mouseRunTimer < 63) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 195, 209, 20);
} else if (this.mouseRunTimer >= 63 && this.mouseRunTimer < 66) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 205, 207, 20);
} else if (this.mouseRunTimer >= 66 && this.mouseRunTimer < 69) {
graphics.drawImage(this.jumpFrame1, this.mouseStartX + this.scrollX - 215, 210, 20);
} else if (this.mouseRunTimer >= 69 && this.mouseRunTimer < 72) {
graphics.drawImage(this.jumpFrame2, this.mouseStartX + this.scrollX - 225, 212, 20);
} else if (this.mouseRunTimer >= 72 && this.mouseRunTimer < 75) {
graphics.drawImage(this.jumpFrame3, this.mouseStartX + this.scrollX - 235, 209, 20);
} else if (this.mouseRunTimer >= 75 && this.mouseRunTimer < 78) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.mouseStartX + this.scrollX - 245, 207, 20);
}

if (this.mouseRunTimer >= 36) {
graphics.drawImage(this.ball, this.ballX + this.scrollX, this.ballY, 20);
}
}

// The bonus shows only during the glide and the 15 ticks after it.
if (this.fallTimer > 0 && this.fallTimer < 145) {
graphics.drawImage(this.bonus, this.bonusX + this.scrollX, this.bonusY, 20);
}

// Spray replaces the ball on a splash. In a carry the mouse sinks at the landing hole (ticks
// 0-11), the ball stays hidden until 52, and the mouse rises at the exit hole and runs toward -x,
// leaving the ball.
if (this.splashing) {
if (this.sprayFrame < 3) {
graphics.drawImage(this.spray1, this.ballX + this.scrollX - 2, 216, 20);
} else if (this.sprayFrame >= 3 && this.sprayFrame < 6) {
graphics.drawImage(this.spray2, this.ballX + this.scrollX - 6, 222, 20);
}
} else if (this.inHazard) {
if (this.carryFrame < 3) {
graphics.drawImage(this.mouseFrame4, this.hazardX[this.hazardIndex] + this.scrollX + 9, 209, 20);
} else if (this.carryFrame >= 3 && this.carryFrame < 6) {
graphics.drawImage(this.mouseFrame3, this.hazardX[this.hazardIndex] + this.scrollX + 9, 213, 20);
} else if (this.carryFrame >= 6 && this.carryFrame < 9) {
graphics.drawImage(this.mouseFrame2, this.hazardX[this.hazardIndex] + this.scrollX + 9, 209, 20);
} else if (this.carryFrame >= 9 && this.carryFrame < 12) {
graphics.drawImage(this.mouseFrame1, this.hazardX[this.hazardIndex] + this.scrollX + 9, 220, 20);
} else if (this.carryFrame >= 42 && this.carryFrame < 46) {
graphics.drawImage(this.mouseFrame1, this.hazardX[this.targetIndex] + this.scrollX + 9, 220, 20);
} else if (this.carryFrame >= 46 && this.carryFrame < 49) {
graphics.drawImage(this.mouseFrame2, this.hazardX[this.targetIndex] + this.scrollX + 9, 209, 20);
} else if (this.carryFrame >= 49 && this.carryFrame < 52) {
graphics.drawImage(this.mouseFrame3, this.hazardX[this.targetIndex] + this.scrollX + 9, 213, 20);
} else if (this.carryFrame >= 52 && this.carryFrame < 55) {
graphics.drawImage(this.jumpFrame1, this.hazardX[this.targetIndex] + this.scrollX + 9 - 10, 210, 20);
} else if (this.carryFrame >= 55 && this.carryFrame < 58) {
graphics.drawImage(this.jumpFrame2, this.hazardX[this.targetIndex] + this.scrollX + 9 - 20, 212, 20);
} else if (this.carryFrame >= 58 && this.carryFrame < 61) {
graphics.drawImage(this.jumpFrame3, this.hazardX[this.targetIndex] + this.scrollX + 9 - 30, 210, 20);
} else if (this.carryFrame >= 61 && this.carryFrame < 64) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.hazardX[this.targetIndex] + this.scrollX + 9 - 40, 207, 20);
} else if (this.carryFrame >= 64 && this.carryFrame < 67) {
graphics.drawImage(this.jumpFrame1, this.hazardX[this.targetIndex] + this.scrollX + 9 - 50, 210, 20);
} else if (this.carryFrame >= 67 && this.carryFrame < 70) {
graphics.drawImage(this.jumpFrame2, this.hazardX[this.targetIndex] + this.scrollX + 9 - 60, 212, 20);
} else if (this.carryFrame >= 70 && this.carryFrame < 73) {
graphics.drawImage(this.jumpFrame3, this.hazardX[this.targetIndex] + this.scrollX + 9 - 70, 209, 20);
} else if (this.carryFrame >= 73 && this.carryFrame < 76) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.hazardX[this.targetIndex] + this.scrollX + 9 - 80, 207, 20);
} else if (this.carryFrame >= 76 && this.carryFrame < 79) {
graphics.drawImage(this.jumpFrame1, this.hazardX[this.targetIndex] + this.scrollX + 9 - 90, 210, 20);
} else if (this.carryFrame >= 79 && this.carryFrame < 82) {
graphics.drawImage(this.jumpFrame2, this.hazardX[this.targetIndex] + this.scrollX + 9 - 100, 212, 20);
} else if (this.carryFrame >= 82 && this.carryFrame < 85) {
graphics.drawImage(this.jumpFrame3, this.hazardX[this.targetIndex] + this.scrollX + 9 - 110, 209, 20);
} else if (this.carryFrame >= 85 && this.carryFrame < 88) {
this.playSound(1);
graphics.drawImage(this.jumpFrame4, this.hazardX[this.targetIndex] + this.scrollX + 9 - 120, 207, 20);
}

if (this.carryFrame >= 52) {
graphics.drawImage(this.ball, this.ballX + this.scrollX, this.ballY, 20);
}
} else if (!this.falling && this.ready) {
// During the glide or before the run-in finishes this draws no ball; in the glide only the bonus
// image shows.
graphics.drawImage(this.ball, this.ballX + this.scrollX, this.ballY, 20);
}

graphics.drawImage(this.holeImage, this.holeX + this.scrollX, 200, 20);
BitmapFont.drawString(graphics, "DIST TO HOLE:", 100, 305, 20, BitmapFont.selectedFont);
BitmapFont.drawString(graphics, this.yards + " YDS", 160, 305, 20, BitmapFont.scoreFont);
graphics.drawImage(this.midlet.game.holeImage, 2, 2, 20);
int yardsLeft;
// Holes 1 to 9 take one digit image, 10 to 18 two, each picked from a character of the decimal
// string.
if (this.midlet.game.holeIndex < 9) {
graphics.drawImage(this.midlet.game.digitImages[this.midlet.game.holeIndex + 1], 42, 2, 20);
} else {
String digits = String.valueOf(this.midlet.game.holeIndex + 1);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 42, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1))], 49, 2, 20);
}

graphics.drawImage(this.midlet.game.parImage, 10, 18, 20);
graphics.drawImage(this.midlet.game.digitImages[this.par], 42, 18, 20);
graphics.drawImage(this.yardsPanel, 150, 2, 20);
// remaining distance, drawn digit by digit; past the hole it counts the overshoot
yardsLeft = this.yards - this.scrollX / 10;
// Negative values draw their absolute value with no sign, and values of 1000 or more, or -1000 or
// less, draw no digits.
if (yardsLeft >= 0 && yardsLeft < 10) {
graphics.drawImage(this.midlet.game.digitImages[yardsLeft], 200, 2, 20);
} else if (yardsLeft >= 10 && yardsLeft < 100) {
String digits = String.valueOf(yardsLeft);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1))], 207, 2, 20);
} else if (yardsLeft >= 100 && yardsLeft < 1000) {
String digits = String.valueOf(yardsLeft);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1, 2))], 207, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(2))], 214, 2, 20);
} else if (yardsLeft > -10 && yardsLeft < 0) {
graphics.drawImage(this.midlet.game.digitImages[-yardsLeft], 200, 2, 20);
} else if (yardsLeft > -100 && yardsLeft <= -10) {
String digits = "" + -yardsLeft;
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1))], 207, 2, 20);
} else if (yardsLeft > -1000 && yardsLeft <= -100) {
String digits = "" + -yardsLeft;
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1, 2))], 207, 2, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(2))], 214, 2, 20);
}

graphics.drawImage(this.strokesPanel, 134, 18, 20);
// Strokes above 99 take three digits.
if (this.strokes < 10) {
graphics.drawImage(this.midlet.game.digitImages[this.strokes], 200, 18, 20);
} else if (this.strokes >= 10 && this.strokes < 100) {
String digits = String.valueOf(this.strokes);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 18, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1))], 207, 18, 20);
} else {
String digits = String.valueOf(this.strokes);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(0, 1))], 200, 18, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(1, 2))], 207, 18, 20);
graphics.drawImage(this.midlet.game.digitImages[Integer.parseInt(digits.substring(2))], 214, 18, 20);
}

// Over par keeps the course in view and slides the score card over it, reaching x 0 at endTimer
// 30, the tick update leaves.
if (this.overPar) {
graphics.drawImage(this.midlet.game.scoreCardImage, -240 + 8 * this.endTimer, 0, 20);
}
}
}

}

/**
 * Maps the key through getGameAction; LEFT, FIRE and the two raw key codes in the default branch
 * are the ones that act.
 */
public final void keyPressed(int keyCode) {
switch(this.getGameAction(keyCode)) {
case UP:
case KEY_NUM2:
return;
case LEFT:
case KEY_NUM4:
// A flight step that moves the ball recomputes scrollX from startScrollX, undoing this pan.
this.scrollX += 5;
return;
case RIGHT:
case KEY_NUM6:
return;
case DOWN:
case KEY_NUM8:
return;
case FIRE:
case KEY_NUM5:
// first press stops the angle and starts the power bar, second press swings
if (!this.hit && this.ready) {
if (this.swingState != 2) {
this.swingState = 2;
// swingState 2 freezes the angle, because update only moves it in states 0 and 1.
this.powerState = 0;
} else if (this.powerState != 2) {
this.powerState = 2;
this.hit = true;
// hit stays true until the ball comes to rest, so each shot counts once and further presses do
// nothing.
this.strokes++;
}
}
break;
default:
// Key -6 switches the display to the game object in state 3 with its first menu entry set to
// "Continue Game".
if (keyCode == -6) {
this.resumeGame = true;
this.midlet.game.menuIndex = 0;
this.midlet.game.mainMenuItems[0] = "Continue Game";
this.midlet.game.state = 3;
this.midlet.navigation.screen = 0;
this.midlet.display.setCurrent(this.midlet.game);
} else if (keyCode == -7) {
// The repaint is needed here, since update neither runs nor repaints while paused.
this.paused = !this.paused;
this.repaint();
}
break;
}
}

/**
 * One game tick; the first matching state wins: end of hole (over par, then success), mouse
 * run-in, aiming, splash, carry, roll to cup, glide, and otherwise swing and flight. Nothing runs
 * or repaints while paused.
 */
public final void update() {
if (!this.paused) {
if (this.overPar) {
++this.endTimer;
// Over par leaves after 30 ticks, when the score card has slid fully in.
if (this.endTimer == 30) {
switch(this.midlet.game.modeIndex) {
case 0:
// bestStrokes keeps the best stroke count per hole and must hold a parsable number. Mode 0
// replaces totalScore, while modes 1 and 2 also log the hole and add to the total.
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore = this.strokes;
break;

case 1:
this.midlet.game.strokeCounts[this.midlet.game.holeIndex] = "" + this.strokes;
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore += this.strokes;
break;

case 2:
this.midlet.game.strokeCounts[this.midlet.game.holeIndex] = "" + this.strokes;
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore += this.strokes;
break;

// Any other mode only repaints; endTimer then moves past 30, so this canvas stays current.
default:
this.repaint();
return;
}

// Hands the display back to the game object in state 23 with its first menu entry reset.
this.midlet.game.menuIndex = 0;
this.midlet.game.mainMenuItems[0] = "Start Game";
this.midlet.game.state = 23;
this.midlet.navigation.screen = 0;
this.midlet.display.setCurrent(this.midlet.game);
}
} else if (this.succeeded) {
++this.endTimer;
// Success waits 60 ticks for the go signs and the score card before leaving.
if (this.endTimer == 60) {
switch(this.midlet.game.modeIndex) {
case 0:
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore = this.strokes;
break;

case 1:
this.midlet.game.strokeCounts[this.midlet.game.holeIndex] = "" + this.strokes;
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore += this.strokes;
break;

case 2:
this.midlet.game.strokeCounts[this.midlet.game.holeIndex] = "" + this.strokes;
if (this.strokes < Integer.parseInt(this.midlet.game.bestStrokes[this.midlet.game.holeIndex])) {
this.midlet.game.bestStrokes[this.midlet.game.holeIndex] = "" + this.strokes;
}

this.totalScore += this.strokes;
break;

default:
this.repaint();
return;
}

this.midlet.game.menuIndex = 0;
this.midlet.game.mainMenuItems[0] = "Start Game";
this.midlet.game.state = 23;
this.midlet.navigation.screen = 0;
this.midlet.display.setCurrent(this.midlet.game);
}
} else if (!this.ready) {
++this.mouseRunTimer;
if (this.mouseRunTimer == 78) {
this.ready = true;
}
} else if (!this.hit) {
// Aiming: angle sweeps 0 to 90 and back by 5, power 0 to 50 and back by 2. At angle 85 the next
// step gives 90, above 85, so the following tick turns it down.
if (this.swingState == 0) {
this.angle += 5;
if (this.angle > 85) {
this.swingState = 1;
}
} else if (this.swingState == 1) {
this.angle -= 5;
if (this.angle < 5) {
this.swingState = 0;
}
}

if (this.powerState == 0) {
this.power += 2;
if (this.power > 48) {
this.powerState = 1;
}
} else if (this.powerState == 1) {
this.power -= 2;
if (this.power < 2) {
this.powerState = 0;
}
}
} else if (this.splashing) {
++this.sprayFrame;
if (this.sprayFrame == 6) {
this.splashing = false;
this.sprayFrame = 0;
this.ballY = 224;
// Places the ball on the tee side of the lake: ballX -1900 gives -1900 / 204 = -9 (truncated), so
// 204 * (-10) + 194 = -1846, just past tile 10's lake edge at -1865.
this.ballX = 204 * (this.ballX / 204 - 1) + 194;
// Camera for -1846: 1846 / 204 = 9, so 204 * 10 + 86 - 173 = 1953, drawing the ball at screen x
// 107.
this.scrollX = 204 * (-this.ballX / 204 + 1) + 86 - 173;
// Same reset as at the end of a shot, including a new mouse run-in; no stroke is added for the
// splash.
this.hit = false;
this.ballStruck = false;
this.inHazard = false;
this.swingState = 0;
this.powerState = 2;
this.manFrame = 0;
this.manY = 175;
this.startScrollX = this.scrollX;
this.startBallX = this.ballX;
this.startBallY = 224;
this.travelX = 0;
this.travelY = 0;
this.flightTicks = 0;
this.power = 0;
this.falling = false;
this.ready = false;
this.mouseRunTimer = 0;
this.mouseStartX = this.ballX + 120;
this.rollDirection = 0;
this.fallTimer = 0;
this.angle = 0;
// A ball past the cup (ballX below holeX + 14) turns the golfer to hit back toward +x.
if (this.ballX < this.holeX + 14) {
this.facingLeft = 1;
this.flipped = 1;
this.manX = this.ballX - 8;
} else {
this.facingLeft = 0;
this.flipped = 0;
this.manX = this.ballX - 4;
}
}
} else if (this.inHazard) {
++this.carryFrame;
// Ticks 12 to 41 move the ball 10 px each (4000 / 400), 300 px in all, while it is hidden
// underground.
if (this.carryFrame >= 12 && this.carryFrame < 42) {
this.travelX += 4000;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
}

// Ending with power 0 means the next ground check finishes the shot and sets up the next one.
if (this.carryFrame == 88) {
this.power = 0;
this.ballY = 224;
this.inHazard = false;
this.carryFrame = 0;
}
} else if (this.rollDirection == 1) {
// Rolling continues until the ball is inside the cup's 15 px, then settles the hole by par.
this.ballX -= 2;
if (this.ballX > this.holeX && this.ballX < this.holeX + 15) {
if (this.strokes <= this.par) {
this.succeeded = true;
} else {
this.overPar = true;
}
}
} else if (this.rollDirection == 2) {
this.ballX += 2;
if (this.ballX > this.holeX && this.ballX < this.holeX + 15) {
if (this.strokes <= this.par) {
this.succeeded = true;
} else {
this.overPar = true;
}
}
} else if (this.falling) {
// Scripted glide: every tick moves ball, camera and bonus 4 px toward the hole. ballY first drops
// 6 px per tick for 17 ticks, then rises and falls 30 px at a time in 6 px steps on even ticks,
// with level stretches between. No hazard or landing checks run.
++this.fallTimer;
if (this.fallTimer < 18) {
this.travelY -= 2400;
this.travelX += 1600;
this.bonusX -= 4;
this.bonusY += 6;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer >= 18 && this.fallTimer < 30) {
this.travelX += 1600;
this.bonusX -= 4;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer >= 30 && this.fallTimer < 40) {
if (this.fallTimer % 2 == 0) {
this.travelY += 2400;
this.travelX += 1600;
this.bonusX -= 4;
this.bonusY -= 6;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
}
} else if (this.fallTimer >= 40 && this.fallTimer < 55) {
this.travelX += 1600;
this.bonusX -= 4;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer >= 55 && this.fallTimer < 65) {
if (this.fallTimer % 2 == 0) {
this.travelY -= 2400;
this.travelX += 1600;
this.bonusX -= 4;
this.bonusY += 6;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
}
} else if (this.fallTimer >= 65 && this.fallTimer < 80) {
this.travelX += 1600;
this.bonusX -= 4;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer >= 80 && this.fallTimer < 90) {
if (this.fallTimer % 2 == 0) {
this.travelY += 2400;
this.travelX += 1600;
this.bonusX -= 4;
this.bonusY -= 6;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
}
} else if (this.fallTimer >= 90 && this.fallTimer < 105) {
this.travelX += 1600;
this.bonusX -= 4;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer >= 105 && this.fallTimer < 115) {
if (this.fallTimer % 2 == 0) {
this.travelY -= 2400;
this.travelX += 1600;
this.bonusX -= 4;
this.bonusY += 6;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
}
} else if (this.fallTimer >= 115 && this.fallTimer < 130) {
this.travelX += 1600;
this.bonusX -= 4;
this.ballY = this.startBallY - this.travelY / 400;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
} else if (this.fallTimer == 130) {
// Returns to normal flight in its falling phase: flightTicks equals landFrame, and angle 70 with
// power 20 gives speedX 45 * 20 = 900 and speedY 2000, so the ball sinks 5 px per tick and drifts
// about 2 px forward.
this.falling = false;
this.facingLeft = 0;
this.flightTicks = this.landFrame;
this.angle = 70;
this.power = 20;
this.computeTrajectory();
}
} else {
// After the glide the bonus keeps rising 6 px per tick for 15 ticks while the ball flies, then the
// timer is cleared.
if (this.fallTimer >= 130 && this.fallTimer < 145) {
++this.fallTimer;
this.bonusX -= 4;
this.bonusY -= 6;
} else if (this.fallTimer == 145) {
this.fallTimer = 0;
}

// Swing frames stop at 16, so from then on each tick takes the flight branch below.
if (this.manFrame < 16) {
++this.manFrame;
}

// Impact on frame 14: the hit sound starts, the arc restarts from flightTicks 0, and power below
// 20 is raised to 20, so a weak meter still launches the ball.
if (this.manFrame == 14) {
this.playSound(0);
this.ballStruck = true;
this.flightTicks = 0;
if (this.power < 20) {
this.power = 20;
}

this.computeTrajectory();
} else if (this.manFrame >= 16) {
++this.flightTicks;
if (this.power > 5) {
// rising, level and falling parts of the arc
if (this.flightTicks < this.apexFrame) {
// Angle 45 with power 30 gives speedX and speedY 3000 and apex 21: after 21 rising ticks travelY
// is 63000, so ballY is 224 - 157 = 67.
this.travelY += this.speedY;
// Horizontal travel runs only while ballX is at most 126, so a ball sent back toward +x stops
// moving sideways near the tee's x 125.
if (this.ballX <= 126) {
this.travelX += this.speedX;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
// Minimap x is 230 - ballX/(holeX/230). With holeX -2095, the divisor truncates to -9, so ballX
// -900 maps to 230 - 100 = 130. Below 50, minimapOffset shifts the minimap to keep the spot on
// screen.
if (230 - this.ballX / (this.holeX / 230) < 50) {
// Putting this offset into the spot's draw position gives 230 - q - (180 - q) = 50, with q the
// scaled ball term, so the spot stays at x 50 while the strip and flag slide.
this.minimapOffset = 180 - this.ballX / (this.holeX / 230);
}
}

this.ballY = this.startBallY - this.travelY / 400;
// The clamp keeps the ball from going below the ground; y 224 is the ground line every landing
// test checks for.
if (this.ballY >= 225) {
this.ballY = 224;
}
} else if (this.flightTicks >= this.apexFrame && this.flightTicks < this.landFrame) {
// One level tick at the top of the arc.
if (this.ballX <= 126) {
this.travelX += this.speedX;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
if (230 - this.ballX / (this.holeX / 230) < 50) {
this.minimapOffset = 180 - this.ballX / (this.holeX / 230);
}
}
} else if (this.flightTicks >= this.landFrame && this.ballY < 224) {
// Descends until the ground, subtracting speedY from the same travelY the rise built up.
this.travelY -= this.speedY;
if (this.ballX <= 126) {
this.travelX += this.speedX;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
if (230 - this.ballX / (this.holeX / 230) < 50) {
this.minimapOffset = 180 - this.ballX / (this.holeX / 230);
}
}

this.ballY = this.startBallY - this.travelY / 400;
if (this.ballY >= 225) {
this.ballY = 224;
}
}
} else {
// Power 5 or less rolls the ball along the ground at its last horizontal speed.
if (this.ballX <= 126) {
this.travelX += this.speedX;
this.ballX = this.startBallX - this.travelX / 400;
this.scrollX = this.startScrollX + this.travelX / 400;
if (230 - this.ballX / (this.holeX / 230) < 50) {
this.minimapOffset = 180 - this.ballX / (this.holeX / 230);
}
}

this.ballY = 224;
}

// Hazards are checked on every flight tick, before the landing test.
this.checkHazards();
// Going more than 10 px above the screen starts the glide, with the bonus placed 25 px behind and
// 95 px above the ball.
if (this.ballY < -10) {
this.falling = true;
this.fallTimer = 1;
this.bonusX = this.ballX - 25;
this.bonusY = this.ballY - 95;
}

// Ground contact: checkLanding may stop, sink, divert or roll the ball first; with power left the
// ball bounces with 5 less, otherwise the shot ends and everything is set up for the next stroke.
if (this.ballY == 224) {
this.checkLanding();
if (this.power == 0) {
this.hit = false;
this.ballStruck = false;
this.inHazard = false;
this.swingState = 0;
this.powerState = 2;
this.manFrame = 0;
this.manY = 175;
this.startScrollX = this.scrollX;
this.startBallX = this.ballX;
this.startBallY = 224;
this.travelX = 0;
this.travelY = 0;
this.flightTicks = 0;
this.power = 0;
this.angle = 0;
this.carryFrame = 0;
// A ball that came back past the tee's x 125 returns to the tee with the camera at 0.
if (this.ballX > 125) {
this.startBallX = this.ballX = 125;
this.startScrollX = this.scrollX = 0;
this.travelX = 0;
}

if (this.ballX < this.holeX + 14) {
this.facingLeft = 1;
this.flipped = 1;
this.manX = this.ballX - 8;
} else {
this.facingLeft = 0;
this.flipped = 0;
this.manX = this.ballX - 4;
}

this.falling = false;
// Clearing ready replays the mouse run-in before the next shot; mouseStartX is the run's start, 120 px
// right of the ball.
this.ready = false;
this.mouseRunTimer = 0;
this.mouseStartX = this.ballX + 120;
this.rollDirection = 0;
this.fallTimer = 0;
} else {
// Bounce sequence: power 30 lands and relaunches at 25 (apex 17), then 20, 15, 10 and 5; at 5 it
// rolls, and once power is 0 the next ground contact ends the shot.
this.power -= 5;
if (this.power < 0) {
this.power = 0;
}

this.flightTicks = 0;
this.computeTrajectory();
}
}
}
}
}

// Every unpaused tick repaints, including the one that switches displays.
this.repaint();
}
}
