package prirelio.nano;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Derp extends AdvancedRobot {
    /**
     * Static, so the log survives between rounds; the newest move is always at index 0.
     */
    static String eLog="000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";//Enemy Movement Log
    static final int samples=12;//Longest pattern length tried when matching the log
    static final double bPow = 6.9;//Our bullet strength
    static double enemyEnergy;

    public Derp(){

    }

    public void run(){
        setTurnRadarRight(Double.POSITIVE_INFINITY);//Sets Radar in constant turn to the right
    }

    public void onScannedRobot(ScannedRobotEvent e){
        int p = samples;//Pattern length to start matching from
        double bVel;
        final double myEnergy = getEnergy();
        final double enEnergy = e.getEnergy();

        double eb = Math.min(myEnergy*.33, Math.min(enEnergy*.75, bPow));//Bullet power capped by our energy, the enemy's energy and bPow
        bVel=Rules.getBulletSpeed(eb);
        double tFCos = Math.cos(e.getBearingRadians());//Turn amount that keeps us roughly perpendicular to the enemy
        setTurnRightRadians(tFCos);
        double angV = e.getHeadingRadians() - (e.getBearingRadians()+this.getHeadingRadians());//Enemy heading relative to the line between us
        double rAngV = Math.round(e.getVelocity()*Math.sin(angV));//Enemy lateral velocity
        // A negative velocity wraps to a high char, e.g. -3 becomes 65533; the byte cast when
        // reading turns it back into -3.
        eLog = String.valueOf((char)rAngV) + eLog;//Log last enemy's moves
        int time=0;
        double est=e.getBearingRadians()+this.getHeadingRadians();//Absolute bearing, advanced below by the replayed moves
        int pos;
        //Find the longest recent pattern that occurred earlier in the log, at least bullet flight time back
        while((pos=eLog.indexOf(eLog.substring(0,p--),time=(int)(e.getDistance()/bVel)))<0);
        // Runs at least once; decrementing pos replays the moves that followed the matched
        // occurrence, one per tick of flight.
        do{
            est+=Math.asin((byte)eLog.charAt(pos--)/e.getDistance());//Angle the enemy would move through for each logged lateral velocity
        }while(--time>0);
        setTurnGunRightRadians(Utils.normalRelativeAngle(est - getGunHeadingRadians()));
        setFire(eb);
        // Reversing the remaining turn sweeps the radar back over the enemy each tick.
        setTurnRadarLeft(getRadarTurnRemaining());
        // The assignment stores the new energy on every scan; a drop is taken as the enemy firing.
        if(enemyEnergy>(enemyEnergy=e.getEnergy())){//If the enemy's energy is lower than before
            setMaxVelocity(16*Math.random());//Trying to not get hit
            // Moves between 340 back and 460 forward.
            setAhead(800*Math.random() - 340);
        }


    }
}
