/*
 * A Robocode team robot that keeps moving forward while sweeping its gun left to scan. Each time
 * it comes within 50 of a corner it turns 90 degrees left and drives out. It sets bullet power by
 * distance, and by a half-field range once at most one other robot is left. It backs away from
 * teammates that come close, warning them with a "Kollision" message.
 */
package ws2006.Team4;

import java.awt.Color;
import java.io.IOException;

import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;

public class Hacke extends TeamRobot {
    static final boolean debug = false;
    static final int Speed = 150;
    /**
     * Degrees the gun turns left on each loop pass; this sweep is what produces the scan events.
     */
    static final int ScanGeschwindigkeit = 20;
    /**
     * Distance from both walls that marks a corner zone.
     */
    static final double WandAbstand = 50;

    double BattleFieldWidth = 0;
    double BattleFieldHeight = 0;
    double xPosition = 0;
    double yPosition = 0;
    boolean FirstRun = true;

    public void run() {
        setColors(Color.magenta, Color.magenta, Color.magenta);
        setMaxVelocity(8);
        // Starts moving straight away. The field size is read only after this first execute.
        setAhead(500000);
        execute();

        BattleFieldHeight = getBattleFieldHeight();
        BattleFieldWidth = getBattleFieldWidth();

        while (true) {
            // Each pass replaces the remaining move with Speed, so the robot keeps going ahead.
            setAhead(Speed);
            setTurnGunLeft(ScanGeschwindigkeit);
            execute();

            // The first pass skips the corner checks.
            if (FirstRun) {
                FirstRun = false;

            } else {
                xPosition = getX();
                yPosition = getY();

                // Robocode's y axis points up, so this zone is the top-left corner. On an 800 by
                // 600 field, a robot at (30, 570) matches because 570 is greater than 550. Stop
                // saves the movement and resume restores it after the turn, and then ahead(53)
                // leaves the zone.
                if (xPosition < WandAbstand && yPosition > (BattleFieldHeight-WandAbstand)) {
                    stop();
                    turnLeft(90);
                    resume();
                    ahead(53);
                }
                if (xPosition < WandAbstand && yPosition < WandAbstand) {
                    stop();
                    turnLeft(90);
                    resume();
                    ahead(53);
                }
                if (xPosition > (BattleFieldWidth-WandAbstand) && yPosition < WandAbstand) {
                    stop();
                    turnLeft(90);
                    resume();
                    ahead(53);
                }
                if (xPosition > (BattleFieldWidth-WandAbstand) && yPosition > (BattleFieldHeight-WandAbstand)) {
                    stop();
                    turnLeft(90);
                    resume();
                    ahead(53);
                }
            }
        }
    }


    /**
     * onScannedRobot:  What to do when you see another robot
     */
    public void onScannedRobot(ScannedRobotEvent e) {
        if (!isTeammate(e.getName())) {

            double size;

            // Half of the longer side. On an 800 by 600 field that is 400, so with one robot left
            // it fires only at targets within 410.
            if (BattleFieldHeight < BattleFieldWidth) {
                size = BattleFieldWidth/2;
            } else {
                size = BattleFieldHeight/2;
            }

            if (getOthers() <= 1) {
                if (e.getDistance() <= (size+10)) {
                    fire(2);
                    setColors(Color.green, Color.green, Color.green);
                }

            } else {
                // Targets at 50 get power 3, at 150 get 2, and at 250 get 1.
                if (e.getDistance() < 100)
                    fire(3);
                else if ((e.getDistance() < 200) && (e.getDistance() >= 100))
                    fire(2);
                else
                    fire(1);
            }

        } else {
            if (e.getDistance() < 150) {
                try {
                    sendMessage("ws2006.Team4.Hacke", "Kollision");
                } catch (IOException me) {}

                back(150);
            }
        }
    }


    public void onHitWall(HitWallEvent e) {
        // Turning by the wall's bearing minus 90 puts the wall on the right. A wall dead ahead at
        // bearing 0 gives a 90-degree left turn.
        turnRight(e.getBearing()-90);
    }


    public void onHitRobot(HitRobotEvent e) {
        if (!isTeammate(e.getName())) {
            // An enemy in the front half makes the robot back away; otherwise it moves forward.
            // The final scan then looks for targets again.
            if ((e.getBearing() > -90) && (e.getBearing() < 90)) {
                setBack(100);
            } else {
                setAhead(100);
            }
            execute();
        } else {
            back(150);
        }
        scan();
    }


    public void onMessageReceived(MessageEvent e) {
        if (e.getMessage().equals("Kollision")) back(150);
    }


    public void onWin(WinEvent e) {
            while (true) {
                    turnLeft(50);
                    turnRight(50);
            }
    }
}
