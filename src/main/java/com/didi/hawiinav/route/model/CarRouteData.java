/*
 * Holds car route data: two lists of RouteOption, status and text fields, and a car model set
 * through its accessor. Its equals compares scalar fields first and then the two option lists
 * element by element.
 */
package com.didi.hawiinav.route.model;

import java.util.ArrayList;

public class CarRouteData extends RouteData {

    public ArrayList<RouteOption> cars;
    public ArrayList<RouteOption> otherCars;
    public int status;
    private com.didi.hawiinav.core.model.car.CarInfo carModel;

    public int code = 0;
    public String summary = "";
    public String origin = "";
    public boolean selected = false;
    public String fromName = "";
    public String toName = "";
    public String extraInfo = "";

    public CarRouteData() {
    }

    @Override
    public boolean equals(Object o) {
        // Code, status, the inherited type and key, and four strings must match; summary, selected
        // and carModel are never compared. The strings are dereferenced on the argument, so a null
        // there throws.
        if (o != null && o instanceof CarRouteData) {
            CarRouteData carRouteData = (CarRouteData) o;
            if (carRouteData.code != this.code
                    || carRouteData.status != this.status
                    || carRouteData.type != this.type
                    || !carRouteData.extraInfo.equals(this.extraInfo)
                    || !carRouteData.origin.equals(this.origin)
                    || !carRouteData.toName.equals(this.toName)
                    || !carRouteData.fromName.equals(this.fromName)
                    || !carRouteData.key.equals(this.key))
                return false;

            // others
            ArrayList<RouteOption> otherCars = carRouteData.otherCars;
            // Lists are compared only when both sides are non-null; if either is null, this step
            // is skipped and cannot make the result false.
            if (otherCars != null && this.otherCars != null) {
                if (carRouteData.otherCars.size() != this.otherCars.size())
                    return false;

                for (int i = 0; i < carRouteData.otherCars.size(); i++) {
                    RouteOption car = carRouteData.otherCars.get(i);
                    RouteOption car_2 = this.otherCars.get(i);
                    // Two nulls pass, one null fails, and two options must have equal summaries
                    // and pass RouteOption.equals. For example, lists of size 2 whose second
                    // elements are null and non-null return false.
                    if ((car != null || car_2 != null)
                            && (car == null || car_2 == null
                            || !car.summary.equals(car_2.summary) || !car.equals(car_2)))
                        return false;
                }
            }

            // cars
            ArrayList<RouteOption> cars = carRouteData.cars;
            if (cars != null && this.cars != null) {
                if (carRouteData.cars.size() != this.cars.size())
                    return false;

                for (int i = 0; i < carRouteData.cars.size(); i++) {
                    RouteOption car = carRouteData.cars.get(i);
                    RouteOption car_2 = this.cars.get(i);
                    if ((car != null || car_2 != null)
                            && (car == null || car_2 == null
                            || !car.summary.equals(car_2.summary) || !car.equals(car_2)))
                        return false;
                }
            }

            return true;

        } else {
            // Any other object, including null, is judged by the inherited equals.
            return super.equals(o);
        }
    }

   public void setCarModel(com.didi.hawiinav.core.model.car.CarInfo carModel){
        this.carModel = carModel;
    }

    public com.didi.hawiinav.core.model.car.CarInfo getCarModel() {
        return carModel;
    }

}
