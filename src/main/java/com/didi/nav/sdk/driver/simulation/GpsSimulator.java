/*
 * Produces fake GPS fixes by looping over seven fixed coordinate pairs. One lazily created
 * instance owns the counter. Every createPoint call, whether made directly or through createCars,
 * moves the same loop position forward, so points come out in order and wrap around after the
 * seventh.
 */
package com.didi.nav.sdk.driver.simulation;

import com.didi.common.navigation.data.NavLocation;
import com.didichuxing.map.maprouter.sdk.base.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class GpsSimulator {
    private static GpsSimulator instance;
    /**
     * lats[i] pairs with lngs[i]. Both arrays must keep the same length because the index is taken
     * modulo lngs.length.
     */
    private double[] lats = new double[]{40.04621576556579,40.04806371048372,
            40.05033866720527,40.051164038869246,
            40.050199051109615,40.04884393885254,40.05308576103073};
    private double[] lngs = new double[]{116.28098666667938,116.27944707870483,
            116.28056287765503,116.2831324338913,
            116.28653347492218,116.29358232021332,116.29851758480072};

    public static boolean enabled=false;

    private GpsSimulator(){}

    /**
     * Creates the instance on the first call. The null check is repeated inside the lock so that
     * threads racing on that first call end up with one object.
     */
    public static GpsSimulator getInstance() {
        if(instance ==null){
            synchronized (GpsSimulator.class){
                if(instance ==null){
                    instance =new GpsSimulator();
                }
            }
        }
        return instance;
    }

    public List<CarInfo> createCars(){
        List<CarInfo> cars=new ArrayList<>(10);
        // The loop runs once, so the list holds a single car with id "0" and index 0, even though
        // the capacity is 10.
        for (int i=0;i<1;i++){
            CarInfo c=new CarInfo(""+i,getInstance().createPoint(),null);
            c.setEnabled(true);
            c.setIndex(i);
            cars.add(c);
        }
        return cars;
    }

    int counter=0;

    public NavLocation createPoint() {
        // Post-increment, then modulo. Calls 1 to 7 read indices 0 to 6, and the eighth call wraps
        // back to index 0.
        int i = counter++ % lngs.length;
        NavLocation point = new NavLocation();
        point.longitude = lngs[i];
        point.latitude = lats[i];
        point.provider = "gps";
        // Each fix is stamped with the wall-clock time in milliseconds at the moment it is
        // created.
        point.time = System.currentTimeMillis();
        return point;
    }
}
