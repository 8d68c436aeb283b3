package cz.mibetec;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int accicon=0x7f05001b;
    public static final int bcontacts=0x7f050022;
    public static final int bgwhite=0x7f050023;
    public static final int binfo=0x7f050024;
    public static final int black=0x7f050025;
    public static final int blue=0x7f050026;
    public static final int blueish=0x7f050027;
    public static final int bmap=0x7f050028;
    public static final int bmycsm=0x7f050029;
    public static final int bnews=0x7f05002a;
    public static final int bprep=0x7f05002b;
    public static final int bprogram=0x7f05002c;
    public static final int btopic=0x7f050033;
    public static final int dblue=0x7f050046;
    public static final int dfont=0x7f05006d;
    public static final int dgreen=0x7f05006e;
    public static final int fcard=0x7f050075;
    public static final int gray_20=0x7f050078;
    public static final int gray_50=0x7f050079;
    public static final int gray_80=0x7f05007a;
    public static final int greenish=0x7f05007b;
    public static final int header=0x7f05007c;
    public static final int headerProgram=0x7f05007d;
    public static final int ic_launcher_background=0x7f050080;
    public static final int orange=0x7f05025c;
    public static final int pink=0x7f05025d;
    public static final int purple=0x7f050266;
    public static final int red=0x7f050268;
    public static final int white=0x7f05027a;
    public static final int yellow=0x7f05027b;
  }
  public static final class drawable {
    private drawable() {}

    public static final int bground=0x7f070058;
    public static final int breakfast=0x7f070059;
    public static final int building=0x7f070062;
    public static final int date=0x7f070076;
    public static final int date_from=0x7f070077;
    public static final int date_to=0x7f070078;
    public static final int diet=0x7f07007e;
    public static final int dinner=0x7f07007f;
    public static final int group=0x7f070082;
    public static final int ic_launcher_foreground=0x7f070085;
    public static final int logo=0x7f07008d;
    public static final int logout=0x7f07008e;
    public static final int lunch=0x7f07008f;
    public static final int map=0x7f070098;
    public static final int no=0x7f0700ae;
    public static final int no_image=0x7f0700af;
    public static final int person=0x7f0700bc;
    public static final int presenter=0x7f0700bd;
    public static final int pt=0x7f0700be;
    public static final int qrscan=0x7f0700bf;
    public static final int refresh=0x7f0700c0;
    public static final int splash=0x7f0700c1;
    public static final int splashimg=0x7f0700c2;
    public static final int time=0x7f0700c5;
    public static final int windowbg=0x7f0700c8;
    public static final int windowimg=0x7f0700c9;
    public static final int yes=0x7f0700ca;
  }
  public static final class font {
    private font() {}

    public static final int myriad=0x7f080000;
    public static final int myriadbold=0x7f080001;
  }
  public static final class id {
    private id() {}

    public static final int action_logout=0x7f09003e;
    public static final int action_map=0x7f09003f;
    public static final int action_qr=0x7f090045;
    public static final int action_refresh=0x7f090046;
    public static final int amount=0x7f090052;
    public static final int appbar_layout=0x7f090057;
    public static final int bContact=0x7f09005f;
    public static final int bInfo=0x7f090060;
    public static final int bMap=0x7f090061;
    public static final int bMyCSM=0x7f090062;
    public static final int bNews=0x7f090063;
    public static final int bQR=0x7f090064;
    public static final int bSMap=0x7f090065;
    public static final int bSPrep=0x7f090066;
    public static final int breakfast=0x7f090072;
    public static final int building=0x7f090073;
    public static final int camera=0x7f090077;
    public static final int capacity=0x7f090079;
    public static final int capacityFree=0x7f09007a;
    public static final int capacityFreePopis=0x7f09007b;
    public static final int capacityPopis=0x7f09007c;
    public static final int capacityimage=0x7f09007d;
    public static final int coordinator_layout=0x7f0900a0;
    public static final int date=0x7f0900a8;
    public static final int diet=0x7f0900b6;
    public static final int dietIcon=0x7f0900b7;
    public static final int dinner=0x7f0900b9;
    public static final int divider=0x7f0900c0;
    public static final int errorMessage=0x7f0900d8;
    public static final int expandable=0x7f0900db;
    public static final int expandableAccomodation=0x7f0900dc;
    public static final int expandableFood=0x7f0900dd;
    public static final int expandableName=0x7f0900de;
    public static final int expandableProgram=0x7f0900df;
    public static final int expandableSurvey=0x7f0900e0;
    public static final int foodType=0x7f0900f2;
    public static final int from=0x7f0900f5;
    public static final int groupimage=0x7f0900fe;
    public static final int imageView=0x7f090110;
    public static final int imageView7=0x7f090111;
    public static final int konec=0x7f09011f;
    public static final int konecPopis=0x7f090120;
    public static final int leader=0x7f090123;
    public static final int leaderPopis=0x7f090124;
    public static final int leaderimage=0x7f090125;
    public static final int linearLayout=0x7f09012d;
    public static final int loading=0x7f090130;
    public static final int login=0x7f090131;
    public static final int login_form=0x7f090132;
    public static final int lunch=0x7f090133;
    public static final int map=0x7f090134;
    public static final int nadpis=0x7f09016e;
    public static final int nadpisUcastnik=0x7f09016f;
    public static final int name=0x7f090170;
    public static final int no=0x7f09017b;
    public static final int other=0x7f090187;
    public static final int password=0x7f090191;
    public static final int place=0x7f090199;
    public static final int popis=0x7f09019a;
    public static final int programRow=0x7f09019d;
    public static final int progressBar=0x7f09019e;
    public static final int progressBar2=0x7f09019f;
    public static final int pt=0x7f0901a2;
    public static final int qrcode=0x7f0901a3;
    public static final int recycler_view=0x7f0901a7;
    public static final int root=0x7f0901ad;
    public static final int row1=0x7f0901af;
    public static final int row2=0x7f0901b0;
    public static final int scroller=0x7f0901bd;
    public static final int signin=0x7f0901d1;
    public static final int snackbar_text=0x7f0901f0;
    public static final int spining=0x7f0901dd;
    public static final int start=0x7f0901e8;
    public static final int startPopis=0x7f0901ea;
    public static final int tab_layout=0x7f0901f5;
    public static final int text=0x7f090208;
    public static final int textView4=0x7f09020f;
    public static final int time=0x7f090219;
    public static final int timeimage=0x7f09021a;
    public static final int title=0x7f09021b;
    public static final int to=0x7f09021e;
    public static final int toolbar=0x7f090220;
    public static final int topic=0x7f090223;
    public static final int type=0x7f09022d;
    public static final int view_pager=0x7f090235;
    public static final int when=0x7f09023d;
    public static final int whenPopis=0x7f09023e;
    public static final int yes=0x7f090247;
  }
  public static final class layout {
    private layout() {}

    public static final int activity_info=0x7f0c001c;
    public static final int activity_info_detail=0x7f0c001d;
    public static final int activity_main=0x7f0c001e;
    public static final int activity_map=0x7f0c001f;
    public static final int activity_mycsm=0x7f0c0020;
    public static final int activity_news=0x7f0c0021;
    public static final int activity_page_viewer=0x7f0c0022;
    public static final int activity_prep=0x7f0c0023;
    public static final int activity_program_signin=0x7f0c0024;
    public static final int activity_signin=0x7f0c0025;
    public static final int camera_preview=0x7f0c0026;
    public static final int fragment_program=0x7f0c0037;
    public static final int info_row=0x7f0c0038;
    public static final int info_row_detail=0x7f0c0039;
    public static final int list_accomodation_item=0x7f0c003a;
    public static final int list_food_item=0x7f0c003b;
    public static final int list_group=0x7f0c003c;
    public static final int list_item=0x7f0c003d;
    public static final int program_detail_modal=0x7f0c0074;
    public static final int program_detail_row=0x7f0c0075;
    public static final int program_modal=0x7f0c0076;
    public static final int program_row=0x7f0c0077;
    public static final int splash=0x7f0c007b;
  }
  public static final class menu {
    private menu() {}

    public static final int logout=0x7f0d0002;
    public static final int map=0x7f0d0003;
    public static final int other=0x7f0d0004;
  }
  public static final class mipmap {
    private mipmap() {}

    public static final int act=0x7f0e0000;
    public static final int booths=0x7f0e0001;
    public static final int bus=0x7f0e0002;
    public static final int church=0x7f0e0003;
    public static final int closed=0x7f0e0004;
    public static final int concert=0x7f0e0005;
    public static final int here=0x7f0e0006;
    public static final int history=0x7f0e0007;
    public static final int house=0x7f0e0008;
    public static final int ic_launcher=0x7f0e0009;
    public static final int ic_launcher_foreground=0x7f0e000a;
    public static final int ic_launcher_round=0x7f0e000b;
    public static final int info=0x7f0e000c;
    public static final int mass=0x7f0e000d;
    public static final int meal=0x7f0e000e;
    public static final int medics=0x7f0e000f;
    public static final int navigation=0x7f0e0010;
    public static final int pray=0x7f0e0011;
    public static final int presentation=0x7f0e0012;
    public static final int program=0x7f0e0013;
    public static final int shower=0x7f0e0014;
    public static final int sport=0x7f0e0015;
    public static final int toilet=0x7f0e0016;
    public static final int water=0x7f0e0017;
  }
  public static final class string {
    private string() {}

    public static final int accomodation=0x7f10001b;
    public static final int actionState=0x7f10001c;
    public static final int app_name=0x7f10001e;
    public static final int arrival=0x7f100020;
    public static final int attendeeType=0x7f100021;
    public static final int breakfast=0x7f100024;
    public static final int capacityFree=0x7f100025;
    public static final int capacityPopis=0x7f100026;
    public static final int city=0x7f10002b;
    public static final int close=0x7f10002d;
    public static final int contact=0x7f100040;
    public static final int customProgram=0x7f100041;
    public static final int departure=0x7f100042;
    public static final int diet=0x7f100043;
    public static final int dinner=0x7f100044;
    public static final int diocese=0x7f100045;
    public static final int email=0x7f100046;
    public static final int emptyResponse=0x7f100047;
    public static final int end=0x7f100048;
    public static final int food=0x7f10004d;
    public static final int id=0x7f100050;
    public static final int info=0x7f100051;
    public static final int leader=0x7f100054;
    public static final int loading=0x7f100055;
    public static final int loadingCIDAS=0x7f100056;
    public static final int loggedOut=0x7f100057;
    public static final int login=0x7f100058;
    public static final int loginError=0x7f100059;
    public static final int loginFull=0x7f10005a;
    public static final int loginNotSuccessful=0x7f10005b;
    public static final int loginNotSuccessfulNetwork=0x7f10005c;
    public static final int loginSuccessful=0x7f10005d;
    public static final int login_id=0x7f10005e;
    public static final int logout=0x7f10005f;
    public static final int logoutNotSuccessful=0x7f100060;
    public static final int logoutNotSuccessfulNetwork=0x7f100061;
    public static final int logoutSuccessful=0x7f100062;
    public static final int lunch=0x7f100063;
    public static final int map=0x7f100073;
    public static final int menu_logout=0x7f100088;
    public static final int menu_refresh=0x7f100089;
    public static final int missingAccomodation=0x7f10008a;
    public static final int missingFood=0x7f10008b;
    public static final int missingProgram=0x7f10008c;
    public static final int missingSurvey=0x7f10008d;
    public static final int myCSM=0x7f1000b2;
    public static final int myPosition=0x7f1000b3;
    public static final int news=0x7f1000b4;
    public static final int noAnswer=0x7f1000b5;
    public static final int noConnection=0x7f1000b6;
    public static final int noNews=0x7f1000b7;
    public static final int noQR=0x7f1000b8;
    public static final int noTime=0x7f1000b9;
    public static final int noWifi=0x7f1000ba;
    public static final int notFound=0x7f1000bb;
    public static final int password=0x7f1000bc;
    public static final int place=0x7f1000c2;
    public static final int prep=0x7f1000c3;
    public static final int program=0x7f1000c4;
    public static final int programOther=0x7f1000c5;
    public static final int qr=0x7f1000c6;
    public static final int qrErr=0x7f1000c7;
    public static final int qrErrCode=0x7f1000c8;
    public static final int qrOk=0x7f1000c9;
    public static final int reloaded=0x7f1000ca;
    public static final int relogin=0x7f1000cb;
    public static final int signin=0x7f1000cd;
    public static final int start=0x7f1000ce;
    public static final int surveys=0x7f1000d0;
    public static final int titleUser=0x7f1000d1;
    public static final int topic=0x7f1000d2;
    public static final int when=0x7f1000d3;
  }
  public static final class style {
    private style() {}

    public static final int ActivityScreenTheme=0x7f110000;
    public static final int SplashScreenTheme=0x7f110176;
    public static final int ThemeOverlay_App_MaterialAlertDialog=0x7f110260;
    public static final int Theme_CSM=0x7f110210;
  }
}
