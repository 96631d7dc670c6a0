/*
 * Runs a three-round Robocode battle between Derp and the sample SpinBot on an 800x600 field,
 * loading the robots from the "target" directory. A battle listener gathers Derp's console output
 * at each turn end and records both robots' results when the battle completes. The blocking run
 * fills those fields before the test checks that Derp printed no exception, outscored SpinBot and
 * dealt some bullet damage.
 */
package prirelio.nano;

import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;
import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

public class DerpIT {
    /**
     * These are set only by onBattleCompleted. If it never fires, they stay null and the final
     * assertion throws NullPointerException.
     */
    BattleResults derp, spinBot;
    String derpOutput = "";

    @Test
    public void outScoresSpinBotWithoutExceptions() {
        RobocodeEngine engine = new RobocodeEngine(new File("target"));
        engine.addBattleListener(new BattleAdaptor() {
            public void onTurnEnded(TurnEndedEvent e) {
                for (IRobotSnapshot r : e.getTurnSnapshot().getRobots()) {
                    // Matches on the fully qualified robot name and appends each turn's snapshot,
                    // so derpOutput holds Derp's whole console output across all rounds.
                    if (r.getName().equals("prirelio.nano.Derp")) derpOutput += r.getOutputStreamSnapshot();
                }
            }

            public void onBattleCompleted(BattleCompletedEvent e) {
                for (BattleResults r : e.getIndexedResults()) {
                    // With exactly two robots, whichever result is not Derp's must be SpinBot's.
                    if (r.getTeamLeaderName().equals("prirelio.nano.Derp")) derp = r; else spinBot = r;
                }
            }
        });
        // The second argument, true, makes runBattle wait until the battle ends, so the listener
        // has filled derp and spinBot before the assertions run.
        engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600),
                engine.getLocalRepository("prirelio.nano.Derp,sample.SpinBot")), true);
        engine.close();
        // Derp's collected output is passed as the failure message, so a failing run shows what
        // Derp printed.
        assertTrue(derpOutput, !derpOutput.contains("Exception"));
        assertTrue(derp.getScore() > spinBot.getScore() && derp.getBulletDamage() > 0);
    }
}
