/*
 * Defines the unit catalogue as nested enums, each constant carrying a fixed integer code that
 * index() returns. ClassUnit and GroupType codes are 0 or powers of two, with Universal at -1, so
 * several of them can be combined with OR into one int mask. The per-quantity enums group codes by
 * tens to mark a measurement system, following the ranges noted above TypeUnitDistance. The gaps
 * between those blocks leave room for further units without changing existing codes.
 */
package ru.mivitro.units;

public class TypeUnit
{
    // 0 - неизвестно
    // 1 - метрическая система
    // 2 - imperial
    // 4 - МКГСС
    // 8 - MercuryUnits
    // -1 - universal

    public enum ClassUnit
    {
        /**
         * Unknown is 0, so it sets no bit and matches nothing when tested against a mask with AND.
         */
        Unknown(0),
        Metric(1),
        Imperial(2),
        // MKGSS  = fcs
        MKGSS(4),
        // MercuryUnits = Hg = mmHg
        MercuryUnits(8),

        /**
         * In two's complement -1 has every bit set, so Universal overlaps every other class when
         * tested with AND.
         */
        Universal(-1);



        private final int index;

        ClassUnit(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum GroupType
    {
        None(0),
        Distance(1),
        Angle(2),
        Time(4),
        Speed(8),
        Effort(16),
        DistributedForce(32),
        Pressure(64),
        Pieces(128),
        Percents(256),
        Weight(512),
        Energy(1024),
        Temperature(2048),
        Acceleration(4096),
        Jerk(8192),
        /**
         * 16384 is 2^14, the fifteenth flag. All fifteen together sum to 32767, which still fits
         * in an int mask.
         */
        Area(16384);

        private final int index;

        GroupType(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    // 0..9 - система millimeter
    // 10..19 - система inch
    // 20..29 - traditional fps
    // 30..39 - traditional мкгсс
    // 40..49 - traditional yard
    // 50..59 - traditional mercury
    // 60..69 - bar
    public enum TypeUnitDistance
    {
        Millimeter(0),
        Centimeter(1),
        Meter(2),

        /**
         * The metric lengths take 0..2 and the imperial ones sit in 10..19. Codes inside a block
         * need not be consecutive: 11 and 13 are unused.
         */
        Yard(10),
        Foot(12),
        Inch(14),
        Mil(15);

        private final int index;

        TypeUnitDistance(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitArea
    {
        SquareMeter(0),

        /**
         * SquareFoot takes 10, the same imperial block that the inch-based lengths use.
         */
        SquareFoot(10);

        private final int index;

        TypeUnitArea(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    // Проценты
    public enum TypeUnitPercent
    {
        Percent(0);

        private final int index;

        TypeUnitPercent(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    // Количество деталей
    public enum TypeUnitPieces
    {
        Pieces(0);

        private final int index;

        TypeUnitPieces(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitEffort
    {
        Newton(0),
        Kilonewton(1),
        Meganewton(2),

        /**
         * The kilogram-force units continue the 0..9 block after the newton units instead of
         * opening a new block.
         */
        Kilogramforce(3),
        Tonforce(4);

        private final int index;

        TypeUnitEffort(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeDistributedForce
    {
        /**
         * No constant here uses 0, so a code of 0 matches none of these units.
         */
        NewtonPerMillimeter(10),
        KiloNewtonPerMillimeter(13),

        KiloNewtonPerMeter(15),

        TonPerMillimeter(20),

        TonPerMeter(23);

        private final int index;

        TypeDistributedForce(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitPressure
    {
        Pascal(0),
        Megapascal(3),
        Gectapascal(4),

        /**
         * Pressure codes are grouped by tens: 0..9 for pascal multiples, 20s for newton per area,
         * 30s for kilogram-force per area, 50s for mercury columns and 60s for bar.
         */
        NewtonPerMillimeterSquare(20),
        NewtonPerMeterSquare(23),

        KilogramPerMillimeterSquare(30),
        KilogramPerMeterSquare(33),

        MillimeterOfMercury(50),
        InchOfMercury(53),

        Bar(60),
        MilliBar(63);

        private final int index;

        TypeUnitPressure(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitSpeed
    {
        MillimetersPerSecond(0),
        MetersPerSecond(1),
        MeterPerHour(2),
        KilometersPerHour(3),
        /**
         * The imperial speeds start at 10, after the four metric ones at 0..3.
         */
        MilesPerHour(10),
        FootPerHour(12),
        FootPerSecond(13);

        private final int index;

        TypeUnitSpeed(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitAngle
    {
        Degrees(0),
        Radians(1);

        private final int index;

        TypeUnitAngle(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitTime
    {
        Second(0),
        Minute(1),
        Hour(2);

        private final int index;

        TypeUnitTime(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitWeight
    {
        Gramme(0),
        Kilogram(1),
        Ton(2),

        /**
         * The imperial masses start at 20, leaving codes 3..19 unused.
         */
        Gran(20),
        Ounce(21),
        Pound(22);

        private final int index;

        TypeUnitWeight(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitEnergy
    {
        Joule(0),
        /**
         * The non-metric energy unit directly follows the metric one at 1, with no jump to a
         * higher block. The temperature enum below does the same.
         */
        Foot_Pound(1);

        private final int index;

        TypeUnitEnergy(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitTemperature
    {
        Celsius(0),
        Fahrenheit(1),
        Kelvin(2);

        private final int index;

        TypeUnitTemperature(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitAcceleration
    {
        MillimeterPerSecondSquared(0),
        CentimetersPerSecondSquared(1),
        InchPerSecondSquared(10),
        FootPerSecondSquared(11),
        /**
         * G uses 100, outside every listed range, which keeps it apart from the metric codes
         * (0..1) and the imperial codes (10..11).
         */
        G(100);

        private final int index;

        TypeUnitAcceleration(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }

    public enum TypeUnitJerk
    {
        /**
         * With a single constant, any code other than 0 maps to no jerk unit.
         */
        MillimeterPerSecondCube(0);

        private final int index;

        TypeUnitJerk(int value)
        {
            index = value;
        }

        public int index()
        {
            return index;
        }
    }
}
