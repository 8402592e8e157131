// Stand-in for the inBrain SDK (not served by any registry): survey categories, ids 1..31 as the stub server's provider side numbers them.
package com.inbrain.sdk.model;

public enum SurveyCategory {
    Automotive(1),
    BeveragesAlcoholic(2),
    BeveragesNonAlcoholic(3),
    Food(4),
    Restaurants(5),
    Business(6),
    ChildrenAndParenting(7),
    CoalitionLoyaltyPrograms(8),
    FinanceBankingInvestingAndInsurance(9),
    CreditCards(10),
    DestinationsAndTourism(11),
    TravelAirlines(12),
    TravelHotels(13),
    TravelServicesAgencyBooking(14),
    Education(15),
    ElectronicsComputerSoftware(16),
    Telecommunications(17),
    EntertainmentAndLeisure(18),
    GamblingLottery(19),
    GovernmentAndPolitics(20),
    HealthCare(21),
    Home(22),
    MediaAndPublishing(23),
    PersonalCare(24),
    SmokingTobacco(25),
    SocialResearch(26),
    SportsRecreationFitness(27),
    Transportation(28),
    VideoGames(29),
    FashionAndClothingOther(30),
    FashionAndClothingDepartmentStore(31);

    private final int id;

    SurveyCategory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The category with this id, or null. */
    public static SurveyCategory fromId(int id) {
        for (SurveyCategory category : values()) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }
}
