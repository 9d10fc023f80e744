/*
 * JUnit tests that run single-round Robocode battles in an embedded engine and check the recorded
 * turn snapshots of the Team4 robots. A listener, registered once before all tests, appends each
 * turn's snapshot to a shared list and stores the indexed results when a battle completes. kampf
 * clears the list and runs a battle, waiting until it is over. The helpers then read robots by
 * turn and participant index, so each test must call kampf before reading anything.
 */
package ws2006.Team4;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.util.Utils;

public class Team4Test {
    /**
     * Packed RGB ints, compared directly with the body colors reported in snapshots.
     */
    static final int MAGENTA = Color.magenta.getRGB(), GRUEN = Color.green.getRGB();
    static RobocodeEngine engine;
    /**
     * Shared by all tests: only the listener fills it, and only kampf clears it, so list index
     * equals turn number within the round.
     */
    static List<ITurnSnapshot> zuege = new ArrayList<ITurnSnapshot>();
    /**
     * Replaced by each completed battle, with one entry per participant in listing order.
     */
    static BattleResults[] ergebnis;

    @BeforeClass
    public static void starten() {
        // Robots named in kampf are looked up in the repository under the target directory.
        engine = new RobocodeEngine(new File("target"));
        engine.addBattleListener(new BattleAdaptor() {
            public void onTurnEnded(TurnEndedEvent e) {
                zuege.add(e.getTurnSnapshot());
            }

            public void onBattleCompleted(BattleCompletedEvent e) {
                ergebnis = e.getIndexedResults();
            }
        });
    }

    /** Eine Runde auf 800x600; start: x, y und Richtung je Roboter, sonst zufaellig. */
    static void kampf(String roboter, double... start) {
        // Without start values, setup stays null and the engine places robots itself. Nine values
        // give three setups; a leftover value that is not part of a full triple is ignored.
        RobotSetup[] setup = start.length == 0 ? null : new RobotSetup[start.length / 3];
        for (int i = 0; i < start.length / 3; i++)
            setup[i] = new RobotSetup(start[3 * i], start[3 * i + 1], start[3 * i + 2]);
        zuege.clear();
        engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), 1, 450, 0.1, 100, false,
                engine.getLocalRepository(roboter), setup), true);
    }

    static IRobotSnapshot roboter(int zug, int index) {
        return zuege.get(zug).getRobots()[index];
    }

    /** Der erste Zug, in dem der Roboter im Zustand ist. */
    static int zug(int index, RobotState zustand) {
        // Throws IndexOutOfBoundsException if the robot never reaches the state during the
        // recorded turns.
        int zug = 0;
        while (roboter(zug, index).getState() != zustand)
            zug++;
        return zug;
    }

    /** Drehung des Roboters im Zug, rechts positiv. */
    static double drehung(int zug, int index) {
        // Needs zug of at least 1. Normalizing keeps wrap-around small: a heading going from 359°
        // to 1° counts as +2°, not -358°.
        return Utils.normalRelativeAngle(roboter(zug, index).getBodyHeading() - roboter(zug - 1, index).getBodyHeading());
    }

    @Test
    public void team4KaempftGegenDieBeispiele() {
        // The team entry expands into its members Dicht and Hacke at indices 0 and 1.
        kampf("ws2006.Team4.Team4*,sample.Crazy,sample.SpinBot,sample.Walls");
        assertEquals("ws2006.Team4.Dicht*", roboter(0, 0).getName());
        assertEquals("ws2006.Team4.Hacke*", roboter(0, 1).getName());
        assertTrue(ergebnis[0].getTeamLeaderName().startsWith("ws2006.Team4.Team4"));
        assertTrue(ergebnis[0].getScore() > 0);
    }

    @Test
    public void dichtKreistUndWechseltDieFarbe() {
        // Dicht starts mid-field facing 0°, Hacke in the lower right facing 90°, Walls in the
        // upper left. Dicht must stay below 7 speed on every turn.
        kampf("ws2006.Team4.Team4*,sample.Walls", 400, 300, 0, 750, 50, 90, 50, 550, 0);
        List<Integer> farben = new ArrayList<Integer>();
        for (int i = 0; i < zuege.size(); i++) {
            assertTrue(Math.abs(roboter(i, 0).getVelocity()) <= 7);
            // Only color changes are recorded, so the first three entries are the first three
            // color phases.
            if (farben.isEmpty() || farben.get(farben.size() - 1) != roboter(i, 0).getBodyColor())
                farben.add(roboter(i, 0).getBodyColor());
        }
        assertEquals(Arrays.asList(MAGENTA, GRUEN, MAGENTA), farben.subList(0, 3));
    }

    @Test
    public void dichtWarntHackeVorDerKollision() {
        // Hacke starts directly east of Dicht, facing away from it, so only a reverse move gives a
        // negative velocity.
        kampf("ws2006.Team4.Team4*,sample.SittingDuck", 100, 300, 90, 200, 300, 90, 700, 500, 0);
        double rueckwaerts = 0;
        // Starting at 0 means only a backward velocity can lower the minimum.
        for (int zug = 0; zug < 6; zug++)
            rueckwaerts = Math.min(rueckwaerts, roboter(zug, 1).getVelocity());
        assertTrue(rueckwaerts < 0);
    }

    @Test
    public void hackeFaehrtAnDenWaendenUndFeuertAllein2() {
        kampf("ws2006.Team4.Hacke*,sample.SittingDuck", 100, 100, 270, 400, 300, 0);
        int ende = zuege.size() - 1;
        for (int i = 0; i <= ende; i++) {
            double x = roboter(i, 0).getX(), y = roboter(i, 0).getY();
            // The first 30 turns let Hacke reach a wall. After the duck dies, Hacke may leave the
            // wall.
            if (i > 30 && roboter(i, 1).getState() != RobotState.DEAD)
                assertTrue(Math.min(Math.min(x, 800 - x), Math.min(y, 600 - y)) < 40);
            for (IBulletSnapshot kugel : zuege.get(i).getBullets())
                if (kugel.getOwnerIndex() == 0)
                    assertEquals(2, kugel.getPower(), 0);
        }
        assertEquals(RobotState.DEAD, roboter(ende, 1).getState());
        assertEquals(GRUEN, roboter(ende, 0).getBodyColor());
    }

    @Test
    public void dichtRammtUndFeuert3AufDenGegner() {
        kampf("ws2006.Team4.Team4*,sample.SittingDuck", 400, 300, 0, 750, 50, 90, 232, 300, 0);
        double gedreht = 0;
        // Turning is summed only from the turn after Dicht's first collision. The first own bullet
        // must have power 3 and come after a net right turn.
        for (int i = zug(0, RobotState.HIT_ROBOT) + 1; i < zuege.size(); i++) {
            gedreht += drehung(i, 0);
            for (IBulletSnapshot kugel : zuege.get(i).getBullets())
                if (kugel.getOwnerIndex() == 0) {
                    assertEquals(3, kugel.getPower(), 0);
                    assertTrue(gedreht > 0);
                    return;
                }
        }
        fail("Dicht feuert nach dem Rammen nicht");
    }

    @Test
    public void derSiegerTanzt() {
        kampf("ws2006.Team4.Team4*,sample.SittingDuck", 300, 300, 0, 500, 100, 90, 400, 450, 0);
        // Index 2 is the enemy. The dance is measured from 20 turns after its death.
        int tod = zug(2, RobotState.DEAD);
        for (int index = 0; index < 2; index++) {
            double gedreht = 0, min = 0, max = 0;
            for (int i = tod + 20; i < zuege.size(); i++) {
                gedreht += drehung(i, index);
                min = Math.min(min, gedreht);
                max = Math.max(max, gedreht);
            }
            // The swing is the range of cumulative heading. For example, a minimum of -25° and a
            // maximum of +25° give 50°, with 1° of tolerance.
            assertEquals(50, Math.toDegrees(max - min), 1);
        }
    }
}
