package e;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the shrunk appcompat activity that InputAddress extends: the served AppCompatActivity. */
public class i_2 extends AppCompatActivity {
}
