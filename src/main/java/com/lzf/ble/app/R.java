package com.lzf.ble.app;

public final class R {
   private R() {
   }

   public static final class anim {
      public static final int back_left_in = 2130771980;
      public static final int back_right_out = 2130771981;
      public static final int push_left_in = 2130772016;
      public static final int push_left_out = 2130772017;

      private anim() {
      }
   }

   public static final class array {
      public static final int array_1_max_F = 2130903040;
      public static final int array_1_max_c = 2130903041;
      public static final int array_1_min_F = 2130903042;
      public static final int array_1_min_c = 2130903043;
      public static final int array_2_max_F = 2130903044;
      public static final int array_2_max_c = 2130903045;
      public static final int array_2_min_F = 2130903046;
      public static final int array_2_min_c = 2130903047;

      private array() {
      }
   }

   public static final class color {
      public static final int blue_color = 2131099681;
      public static final int colorAccent = 2131099694;
      public static final int colorPrimary = 2131099695;
      public static final int colorPrimaryDark = 2131099696;
      public static final int line_color = 2131099756;
      public static final int main_blue_text_color = 2131100092;
      public static final int main_one_text_color = 2131100093;
      public static final int main_three_text_color = 2131100094;
      public static final int main_two_text_color = 2131100095;

      private color() {
      }
   }

   public static final class dimen {
      public static final int activity_horizontal_margin = 2131165265;
      public static final int text_size_sp10 = 2131165884;
      public static final int text_size_sp12 = 2131165885;
      public static final int text_size_sp14 = 2131165886;
      public static final int text_size_sp16 = 2131165887;
      public static final int text_size_sp18 = 2131165888;
      public static final int text_size_sp20 = 2131165889;
      public static final int text_size_sp22 = 2131165890;
      public static final int text_size_sp24 = 2131165891;
      public static final int text_size_sp26 = 2131165892;
      public static final int text_size_sp28 = 2131165893;
      public static final int text_size_sp30 = 2131165894;
      public static final int text_size_sp32 = 2131165895;
      public static final int text_size_sp35 = 2131165896;
      public static final int text_size_sp40 = 2131165897;
      public static final int text_size_sp45 = 2131165898;
      public static final int text_size_sp50 = 2131165899;
      public static final int title_bar_height = 2131165900;

      private dimen() {
      }
   }

   public static final class drawable {
      public static final int point = 2131230958;
      public static final int rotating = 2131230959;
      public static final int round_white_bg = 2131230960;
      public static final int switch_selector = 2131230961;

      private drawable() {
      }
   }

   public static final class id {
      public static final int btn_skip = 2131296362;
      public static final int btn_toggle_cf = 2131296363;
      public static final int iv_add = 2131296509;
      public static final int iv_battey = 2131296510;
      public static final int iv_deep_fry = 2131296511;
      public static final int iv_food_candy = 2131296512;
      public static final int iv_food_deep_fry = 2131296513;
      public static final int iv_food_down = 2131296514;
      public static final int iv_food_title = 2131296515;
      public static final int iv_food_up = 2131296516;
      public static final int iv_left = 2131296517;
      public static final int iv_maverick = 2131296518;
      public static final int iv_sub = 2131296519;
      public static final int iv_title = 2131296520;
      public static final int iv_up = 2131296521;
      public static final int iv_up_1 = 2131296522;
      public static final int iv_up_2 = 2131296523;
      public static final int iv_up_3 = 2131296524;
      public static final int ll_choose_a_thermometer = 2131296538;
      public static final int ll_food_candy = 2131296539;
      public static final int ll_food_deep_fry = 2131296540;
      public static final int ll_iv_1 = 2131296541;
      public static final int ll_iv_2 = 2131296542;
      public static final int ll_iv_3 = 2131296543;
      public static final int ll_select = 2131296544;
      public static final int ll_select_first_second = 2131296545;
      public static final int ll_tip = 2131296546;
      public static final int progressBar = 2131296654;
      public static final int recyclerView = 2131296660;
      public static final int rl_bottom = 2131296666;
      public static final int scrollView = 2131296680;
      public static final int tg = 2131296783;
      public static final int tool_bar = 2131296789;
      public static final int tv_address = 2131296801;
      public static final int tv_data = 2131296802;
      public static final int tv_first_fry = 2131296803;
      public static final int tv_fry = 2131296804;
      public static final int tv_left = 2131296805;
      public static final int tv_second_fry = 2131296806;
      public static final int tv_set_temperature = 2131296807;
      public static final int tv_set_temperature_unit = 2131296808;
      public static final int tv_temp_unit = 2131296809;
      public static final int tv_temperature = 2131296810;
      public static final int tv_temperature_unit = 2131296811;
      public static final int tv_text = 2131296812;
      public static final int v_line_bottom = 2131296818;
      public static final int v_sound = 2131296819;

      private id() {
      }
   }

   public static final class layout {
      public static final int activity_food_detail_1 = 2131492892;
      public static final int activity_food_detail_2 = 2131492893;
      public static final int activity_food_french_fries_detail = 2131492894;
      public static final int activity_food_list = 2131492895;
      public static final int activity_food_list_deep_fry = 2131492896;
      public static final int activity_select_food_type = 2131492897;
      public static final int fragment_search_ble = 2131492914;
      public static final int fragment_show_ble_data = 2131492915;
      public static final int include_title_bar = 2131492916;
      public static final int include_tool_bar = 2131492917;
      public static final int item_food_list_1 = 2131492918;
      public static final int item_food_list_2 = 2131492919;
      public static final int item_food_list_deep_fry_1 = 2131492920;
      public static final int item_food_list_deep_fry_2 = 2131492921;
      public static final int item_search_ble = 2131492922;
      public static final int item_view = 2131492923;
      public static final int item_view_2 = 2131492924;

      private layout() {
      }
   }

   public static final class mipmap {
      public static final int bg_searcj_ble = 2131623936;
      public static final int bg_select_food_type = 2131623937;
      public static final int ic_add = 2131623938;
      public static final int ic_back = 2131623939;
      public static final int ic_battery_1 = 2131623940;
      public static final int ic_battery_white_1 = 2131623941;
      public static final int ic_deep_fry = 2131623942;
      public static final int ic_food_candy = 2131623943;
      public static final int ic_food_deep_fry = 2131623944;
      public static final int ic_food_type_1_1 = 2131623945;
      public static final int ic_food_type_1_10 = 2131623946;
      public static final int ic_food_type_1_10_down = 2131623947;
      public static final int ic_food_type_1_10_up = 2131623948;
      public static final int ic_food_type_1_11 = 2131623949;
      public static final int ic_food_type_1_11_detail_down = 2131623950;
      public static final int ic_food_type_1_11_down = 2131623951;
      public static final int ic_food_type_1_11_up = 2131623952;
      public static final int ic_food_type_1_12 = 2131623953;
      public static final int ic_food_type_1_12_detail_down = 2131623954;
      public static final int ic_food_type_1_12_down = 2131623955;
      public static final int ic_food_type_1_12_up = 2131623956;
      public static final int ic_food_type_1_13 = 2131623957;
      public static final int ic_food_type_1_13_detail_down = 2131623958;
      public static final int ic_food_type_1_13_up = 2131623959;
      public static final int ic_food_type_1_1_down = 2131623960;
      public static final int ic_food_type_1_1_title = 2131623961;
      public static final int ic_food_type_1_1_up = 2131623962;
      public static final int ic_food_type_1_2 = 2131623963;
      public static final int ic_food_type_1_2_detail_down = 2131623964;
      public static final int ic_food_type_1_2_down = 2131623965;
      public static final int ic_food_type_1_2_title = 2131623966;
      public static final int ic_food_type_1_2_up = 2131623967;
      public static final int ic_food_type_1_3 = 2131623968;
      public static final int ic_food_type_1_3_detail_down = 2131623969;
      public static final int ic_food_type_1_3_down = 2131623970;
      public static final int ic_food_type_1_3_up = 2131623971;
      public static final int ic_food_type_1_4 = 2131623972;
      public static final int ic_food_type_1_4_detail_down = 2131623973;
      public static final int ic_food_type_1_4_down = 2131623974;
      public static final int ic_food_type_1_4_up = 2131623975;
      public static final int ic_food_type_1_5 = 2131623976;
      public static final int ic_food_type_1_5_detail_down = 2131623977;
      public static final int ic_food_type_1_5_down = 2131623978;
      public static final int ic_food_type_1_5_up = 2131623979;
      public static final int ic_food_type_1_6 = 2131623980;
      public static final int ic_food_type_1_6_detail_down = 2131623981;
      public static final int ic_food_type_1_6_down = 2131623982;
      public static final int ic_food_type_1_6_up = 2131623983;
      public static final int ic_food_type_1_7 = 2131623984;
      public static final int ic_food_type_1_7_detail_down = 2131623985;
      public static final int ic_food_type_1_7_down = 2131623986;
      public static final int ic_food_type_1_7_up = 2131623987;
      public static final int ic_food_type_1_8 = 2131623988;
      public static final int ic_food_type_1_8_detail_down = 2131623989;
      public static final int ic_food_type_1_8_down = 2131623990;
      public static final int ic_food_type_1_8_up = 2131623991;
      public static final int ic_food_type_1_9 = 2131623992;
      public static final int ic_food_type_1_9_detail_down = 2131623993;
      public static final int ic_food_type_1_9_down = 2131623994;
      public static final int ic_food_type_1_9_up = 2131623995;
      public static final int ic_food_type_2_1 = 2131623996;
      public static final int ic_food_type_2_1_down = 2131623997;
      public static final int ic_food_type_2_1_title = 2131623998;
      public static final int ic_food_type_2_1_up = 2131623999;
      public static final int ic_food_type_2_2 = 2131624000;
      public static final int ic_food_type_2_2_down = 2131624001;
      public static final int ic_food_type_2_2_up = 2131624002;
      public static final int ic_food_type_2_3 = 2131624003;
      public static final int ic_food_type_2_3_down = 2131624004;
      public static final int ic_food_type_2_3_up = 2131624005;
      public static final int ic_food_type_2_4 = 2131624006;
      public static final int ic_food_type_2_4_detail_down = 2131624007;
      public static final int ic_food_type_2_4_down = 2131624008;
      public static final int ic_food_type_2_4_up = 2131624009;
      public static final int ic_food_type_2_5 = 2131624010;
      public static final int ic_food_type_2_5_detail_down = 2131624011;
      public static final int ic_food_type_2_5_down = 2131624012;
      public static final int ic_food_type_2_5_up = 2131624013;
      public static final int ic_food_type_2_6 = 2131624014;
      public static final int ic_food_type_2_6_detail_down = 2131624015;
      public static final int ic_food_type_2_6_down = 2131624016;
      public static final int ic_food_type_2_6_up = 2131624017;
      public static final int ic_food_type_2_7 = 2131624018;
      public static final int ic_food_type_2_7_detail_down = 2131624019;
      public static final int ic_food_type_2_7_down = 2131624020;
      public static final int ic_food_type_2_7_up = 2131624021;
      public static final int ic_food_type_2_8 = 2131624022;
      public static final int ic_food_type_2_8_detail_down = 2131624023;
      public static final int ic_food_type_2_8_down = 2131624024;
      public static final int ic_food_type_2_8_up = 2131624025;
      public static final int ic_food_type_2_9 = 2131624026;
      public static final int ic_food_type_2_9_detail_down = 2131624027;
      public static final int ic_food_type_2_9_down = 2131624028;
      public static final int ic_food_type_2_9_up = 2131624029;
      public static final int ic_launcher = 2131624030;
      public static final int ic_loading = 2131624031;
      public static final int ic_maverick = 2131624032;
      public static final int ic_right = 2131624033;
      public static final int ic_sub = 2131624034;
      public static final int ic_title_deep_fry = 2131624035;
      public static final int switch_c = 2131624036;
      public static final int switch_f = 2131624037;
      public static final int text_1_1 = 2131624038;

      private mipmap() {
      }
   }

   public static final class raw {
      public static final int alarm_sound_1 = 2131755008;
      public static final int alarm_sound_2 = 2131755009;

      private raw() {
      }
   }

   public static final class string {
      public static final int app_name = 2131820572;
      public static final int hello_blank_fragment = 2131820607;
      public static final int str_back = 2131820720;
      public static final int str_ble_not_supported = 2131820721;
      public static final int str_choose_thermometer = 2131820722;
      public static final int str_first_fry = 2131820723;
      public static final int str_food_type_1_10_text = 2131820724;
      public static final int str_food_type_1_11_text = 2131820725;
      public static final int str_food_type_1_12_text = 2131820726;
      public static final int str_food_type_1_13_text = 2131820727;
      public static final int str_food_type_1_1_text = 2131820728;
      public static final int str_food_type_1_2_text = 2131820729;
      public static final int str_food_type_1_3_text = 2131820730;
      public static final int str_food_type_1_4_text = 2131820731;
      public static final int str_food_type_1_5_text = 2131820732;
      public static final int str_food_type_1_6_text = 2131820733;
      public static final int str_food_type_1_7_text = 2131820734;
      public static final int str_food_type_1_8_text = 2131820735;
      public static final int str_food_type_1_9_text = 2131820736;
      public static final int str_food_type_2_1_text = 2131820737;
      public static final int str_food_type_2_2_text = 2131820738;
      public static final int str_food_type_2_3_text = 2131820739;
      public static final int str_food_type_2_4_default_text = 2131820740;
      public static final int str_food_type_2_4_first_text = 2131820741;
      public static final int str_food_type_2_4_second_text = 2131820742;
      public static final int str_food_type_2_5_text = 2131820743;
      public static final int str_food_type_2_6_text = 2131820744;
      public static final int str_food_type_2_7_text = 2131820745;
      public static final int str_food_type_2_8_text = 2131820746;
      public static final int str_food_type_2_9_text = 2131820747;
      public static final int str_has_auto_fail = 2131820748;
      public static final int str_search = 2131820749;
      public static final int str_second_fry = 2131820750;
      public static final int str_skip = 2131820751;
      public static final int str_stop = 2131820752;
      public static final int str_temperature_unit_c = 2131820753;
      public static final int str_temperature_unit_f = 2131820754;

      private string() {
      }
   }

   public static final class style {
      public static final int AppTheme = 2131886089;

      private style() {
      }
   }
}
