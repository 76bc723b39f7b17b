-- The firstone database that ProduceHTMLCodeForIdentities reads: the tags of WEB-INF/TheFirstOne.txt
-- and, per identity, its Value lines.
DROP TABLE IF EXISTS identitymetadata, identitydata;
CREATE TABLE identitymetadata (tag VARCHAR(10) NOT NULL, attributeName VARCHAR(100) NOT NULL);
CREATE TABLE identitydata (oysterid VARCHAR(16) NOT NULL, content TEXT NOT NULL, INDEX (oysterid));

INSERT INTO identitymetadata VALUES ('F', 'FirstName'), ('L', 'LastName'), ('A', 'Address');
INSERT INTO identitydata VALUES
('02AUA0VAYGTR8CT2', '<Value>F^JOHN|L^SMITH|A^12 RUNNING BROOK RD</Value><Value>F^JON|L^SMITH</Value><Value>L^SMITH|A^12 RUNNING BROOK ROAD</Value>'),
('0FSRJKVDZZZ0V740', '<Value>F^MARY|L^O''BRIEN|A^4 OAK ST</Value><Value>F^MARIE|L^OBRIEN|A^4 OAK STREET</Value>'),
('1KQ7MZP3XW0R5B2T', '<Value>F^ANNA|L^LEE|A^9 PINE AVE</Value>'),
('3TCV8NHY6QE1D0LA', '<Value>F^JOHN|L^BAKER|A^77 MILL LN</Value>');
