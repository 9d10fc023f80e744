/*
 * A Robocode team robot that drives in curves and shoots any non-teammate it scans, choosing
 * bullet power from distance and from a counter that rises after each miss and resets after each
 * hit. When it sees a teammate closer than 150 it sends "Kollision" and backs off, and it backs
 * off itself when it receives that message.
 */
package ws2006.Team4;

import java.awt.Color;
import java.io.IOException;

import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;

public class Dicht extends TeamRobot {
    /**
     * Base bullet power. Each miss adds one and each hit resets it to 1. Robocode caps bullet
     * power at 3, so larger values fire as 3.
     */
    int Feuerstaerke = 1;

    public void run() {
        setColors(Color.magenta, Color.magenta, Color.magenta);
        while(true) {
            // The turn is only queued here and then runs during the blocking ahead call, so the
            // robot moves along a curve.
            setTurnLeft(800);
            setMaxVelocity(7);
            ahead(1200);
        }
    }

    /**
     * onScannedRobot:  What to do when you see another robot
     */
    public void onScannedRobot(ScannedRobotEvent e) {
        if (!isTeammate(e.getName())) {
            // Firing costs energy equal to its power, so a weak robot uses only power 1 against
            // close targets.
            if(((getEnergy()<20)&&(e.getDistance()<150))) {
                fire(1); 
            } else {
                // With Feuerstaerke 1, a target at 150 gets power 3, one at 300 gets 2, and one at
                // 500 gets 1.
                if (e.getDistance() < 200)
                    fire(Feuerstaerke+2);
                else if(e.getDistance() < 400)
                    fire(Feuerstaerke+1);
                else
                    fire(Feuerstaerke);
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

    public void onBulletMissed(BulletMissedEvent e) {
        setColors(Color.green, Color.green, Color.green);
        Feuerstaerke=Feuerstaerke+1;
    }

    public void onBulletHit(BulletHitEvent e) {
        setColors(Color.magenta, Color.magenta, Color.magenta);
        Feuerstaerke = 1;
    }

    public void onHitRobot(HitRobotEvent e) {
        if (!isTeammate(e.getName())) {
            turnRight(e.getBearing());
            fire(3);
        } else {
            back(150);
        }
    }

    public void onHitWall(HitWallEvent e) {
        // The queued turn runs together with the following ahead(150).
        setTurnLeft(e.getBearing());
        ahead(150);
    }

    public void onMessageReceived(MessageEvent e) {
        if (e.getMessage().equals("Kollision")) back(150);
    }

    
    // Wir haben gewonnen!
    public void onWin(WinEvent e) {
            while (true) {
                    turnLeft(50);
                    turnRight(50);
            }
    }
}
