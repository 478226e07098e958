package ru.mivitro.ivlib.ta.target;

public class AtmosphericPressure {


    // Молярная масса сухого воздуха M=0,028965544 кг/моль.
    private static double M = 0.02896;
    // Универсальная (молярная) газовая постоянная R=8,3144621 Дж/(моль*K).
    private static double R = 8.314462;
    // Абсолютная температура – это термодинамическая шкала температур, нулевая точка которой соответствует абсолютному нулю Kelvin = Celsius+273.15
    private static double T = 273.15;
    //P0 - давление на уровне моря, равное 101.325 kPa
    private static double P0 = 101.325;

    // ускорение свободного падения
    private static double G = 9.8066;

    private static double T_ZERO_STANDART = T + 15;

    public static double Gravity(double H, double latitude)
    {
        // * (1 + sin^2(latitude) * a - sin^2(2 * latitude) * b) - c * H
        // a = 0,005302;
        // b = 0,000006;
        // c = 0,000003086;

        double a = 0.005302;
        double b = 0.000006;
        double c = 0.000003086;

        // Latitudes at or past ±90, including exactly 90, are treated as the equator.
        if(latitude >= 90 || latitude <= -90)
            latitude = 0;

        // широта задаётся в градусах
        double latitudeRad = Math.toRadians(latitude);

        double sin_latitude = Math.sin(latitudeRad);
        double sin_latitude_2_pow = Math.pow(sin_latitude, 2);

        double sin_latitude_do_2 = Math.sin(2 * latitudeRad);
        double sin_latitude_do_2_pow = Math.pow(sin_latitude_do_2, 2);

        // At latitude 0 and H 0 this gives 9.780318. At 45° the sin² terms are 0.5 and 1, giving
        // about 9.806187 minus c*H.
        return 9.780318 * (1 + sin_latitude_2_pow * a - sin_latitude_do_2_pow * b) - c * H;
    }
    public static double GetNormalIn_kPa(double H)
    {
        // T_ZERO_STANDART is 288.15 K.
        return GetNormalIn_kPa(H, T_ZERO_STANDART);
    }
    public static double GetNormalIn_kPa(double H, double temperatureInKelvin)
    {
        return calc(H, temperatureInKelvin, G);
    }
    public static double GetNormalIn_kPa(double H, double temperatureInKelvin, double latitude)
    {
        return calc(H, temperatureInKelvin, Gravity(H, latitude));
    }


    /**
     * The parameter G hides the static G. H is in metres, and the result is in kPa because P0 is.
     * For example, at H 1000, 288.15 K and G 9.8066, the exponent is -0.11854, giving about 90.0
     * kPa.
     */
    private static double calc(double H, double temperatureInKelvin, double G)
    {
        // Барометрическая формула: P = P0 * exp(-(M * G) / (R * T) * H)
        // H - высота над уровнем моря, м; P - давление на высоте H, кПа
        return P0 * Math.pow(Math.E, -(M * G) / (R * temperatureInKelvin) * H);
    }
}
